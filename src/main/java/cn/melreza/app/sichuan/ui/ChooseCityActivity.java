/*
 * City picker. It builds the list from LocalData.getPsnList and marks the city saved in Hawk, or
 * the default, as selected. A tap saves the new city, posts "change_city" on EventBus, returns
 * RESULT_OK and closes the screen.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.CityAdapter;
import cn.melreza.app.sichuan.model.CityBean;
import cn.melreza.app.sichuan.model.LocalData;
import cn.melreza.app.sichuan.model.LocalDataBean;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市：选中后保存到Hawk并发送"change_city"
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {

    //默认城市：省本级
    public static CityBean DEFAULT_CITY = new CityBean("四川省省本级", 519900);

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getString(R.string.string_choose_city));
        findViewById(R.id.iv_back).setOnClickListener(this);
        RecyclerView rvCity = findViewById(R.id.rv_city);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        // Each local entry's value becomes the city name, and its key is parsed as the integer
        // code; a key that is not an integer makes parseInt throw here.
        List<CityBean> cities = new ArrayList<>();
        for (LocalDataBean bean : LocalData.getPsnList()) {
            cities.add(new CityBean(bean.getValue(), Integer.parseInt(bean.getKey())));
        }
        CityAdapter cityAdapter = new CityAdapter(cities);
        // Falls back to DEFAULT_CITY when no city has been saved under SELECTED_CITY.
        cityAdapter.setSelectedCity(Hawk.get(HawkParam.SELECTED_CITY, DEFAULT_CITY));
        cityAdapter.setOnCityClickedListenner(new CityAdapter.OnCityClickedListenner() {
            @Override
            public void onCityClicked(CityBean cityBean, int position) {
                cityAdapter.setSelectedCity(cityBean);
                // Saved before the event is posted, so listeners reacting to "change_city" can
                // read the new city from Hawk.
                Hawk.put(HawkParam.SELECTED_CITY, cityBean);
                EventBus.getDefault().post("change_city");
                // RESULT_OK is set only on a pick; leaving with the back icon finishes without a
                // result.
                setResult(RESULT_OK);
                finish();
            }
        });
        rvCity.setAdapter(cityAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
