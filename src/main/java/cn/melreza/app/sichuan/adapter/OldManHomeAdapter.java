/*
 * Builds a multi-type home list where each OldHomeModel's view type, 0 to 6, picks both its layout
 * and its binding block in convert. Type 0 shows a masked name and certificate number; types 1 and
 * 2 share one layout, as do 3 and 4, and 5 and 6. Most cards open a web page through
 * OnSubItemClicked.onOtherClicked with a fixed address and title, while type 0 calls
 * onYBDZPZClicked. Any exception while binding is caught and printed, leaving that card partly
 * filled rather than stopping the list.
 */
package cn.melreza.app.sichuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.OldHomeModel;
import cn.melreza.app.sichuan.model.YdjyResultBean;
import cn.melreza.app.sichuan.util.GetCityNameUtil;
import cn.melreza.app.sichuan.util.SensitiveInfoUtils;
import cn.melreza.app.sichuan.views.MainCommonMenuLayout;
import cn.melreza.app.sichuan.views.SubCommonMenuLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

public class OldManHomeAdapter extends BaseMultiItemQuickAdapter<OldHomeModel, BaseViewHolder> {
    Context context;

    OnSubItemClicked onSubItemClicked;

    public void setOnSubItemClicked(OnSubItemClicked onSubItemClicked) {
        this.onSubItemClicked = onSubItemClicked;
    }

    /**
     * Registers each view type with its layout; convert must handle the same seven numbers.
     */
    public OldManHomeAdapter(Context context, List<OldHomeModel> data) {
        super(data);
        this.context=context;
        addItemType(0, R.layout.rv_item_old_man_ybdzpz);
        addItemType(1, R.layout.rv_item_old_man_grzhcx);
        addItemType(2, R.layout.rv_item_old_man_grzhcx);
        addItemType(3, R.layout.rv_item_old_man_dd);
        addItemType(4, R.layout.rv_item_old_man_dd);
        addItemType(5, R.layout.rv_item_old_man_ydjy);
        addItemType(6, R.layout.rv_item_old_man_ydjy);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldHomeModel item) {
        try {
            // The type checks are separate ifs, not else-ifs, but each type matches exactly one
            // block since the values differ.
            if(helper.getItemViewType() == 0){
                TextView name = helper.getView(R.id.tv_name);
                // The name and certificate number are shown only after passing through
                // SensitiveInfoUtils.username and idEncrypt.
                name.setText(SensitiveInfoUtils.username(item.getRealname()));
                TextView certno = helper.getView(R.id.tv_certno);

                certno.setText(SensitiveInfoUtils.idEncrypt(item.getCertNo()));
                RelativeLayout content = helper.getView(R.id.rl_content);

                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null!=onSubItemClicked){
                            onSubItemClicked.onYBDZPZClicked();
                        }
                    }
                });
            }

            if(helper.getItemViewType() == 1){
                TextView typename = helper.getView(R.id.tv_typename);
                typename.setText(item.getTypeName());

                MainCommonMenuLayout mainCommonMenuLayout = helper.getView(R.id.cm_zhye);
                MainCommonMenuLayout cm_nd = helper.getView(R.id.cm_nd);
                // Concatenating with an empty string turns each value into text whatever its type;
                // the year cell shows getYear at bind time, not a year from the model.
                mainCommonMenuLayout.setContent(item.getMedicarePersonAccountBalance()+"");
                cm_nd.setContent(getYear()+"");
                ((SubCommonMenuLayout) helper.getView(R.id.scm_bngr)).setContent(item.getThisYearAccountOut()+"");
                ((SubCommonMenuLayout) helper.getView(R.id.scm_bndw)).setContent(item.getThisYearAccountIn()+"");
                ((SubCommonMenuLayout) helper.getView(R.id.scm_snjz)).setContent(item.getThisYearOtherIn()+"");
                ((SubCommonMenuLayout) helper.getView(R.id.scm_lnzj)).setContent(item.getLastYearInCrash()+"");

                // The handler is set on menu_bar and passes a fixed address and title, so every
                // type 1 card opens the same page.
                helper.setOnClickListener(R.id.menu_bar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onSubItemClicked!=null){
                            onSubItemClicked.onOtherClicked("http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/personalAccount","个人账户查询");
                        }
                    }
                });

                ((ImageView) helper.getView(R.id.iv_menuicon)).setImageResource(R.mipmap.gerenzhanghu);

            }
            // Type 2 uses the same layout as type 1 but sets only the title and icon, so its
            // amount cells keep the layout's content and no click handler is set on menu_bar here.
            if(helper.getItemViewType() == 2){
                TextView typename = helper.getView(R.id.tv_typename);
                typename.setText(item.getTypeName());
                ((ImageView) helper.getView(R.id.iv_menuicon)).setImageResource(R.mipmap.yibaozhanghu);
            }
            // Types 3 and 4 bind identically; both list the model's designated institutions and
            // open the same page.
            if(helper.getItemViewType() == 3 || helper.getItemViewType() == 4){
                TextView typename = helper.getView(R.id.tv_typename);
                typename.setText(item.getTypeName());
                LinearLayout ll_container = helper.getView(R.id.ll_container);
                // Rows from an earlier bind of this recycled cell are removed first. One
                // rv_item_sub_item_sc row is then added per designated institution, and an empty
                // list adds none.
                ll_container.removeAllViews();
                for (int i = 0;i < item.getDingDianYiLiaoList().size();i++){
                    LayoutInflater mInflater = LayoutInflater.from(context);
                    // Inflating with a null parent means the root layout attributes of
                    // rv_item_sub_item_sc are not applied as layout params; addView then gives the
                    // row default params from ll_container.
                    View view = mInflater.inflate(R.layout.rv_item_sub_item_sc, null);
                    TextView tv_hosname = view.findViewById(R.id.tv_hosname);
                    TextView tv_address = view.findViewById(R.id.tv_address);
                    String hosname = item.getDingDianYiLiaoList().get(i).getMedicalOrganName();
                    String address = item.getDingDianYiLiaoList().get(i).getHospitalAddress();
                    tv_hosname.setText(hosname);
                    // Each row gets its institution name and the address with a fixed label
                    // prefix; a null address shows as the text null.
                    tv_address.setText("地址："+address);
                    ll_container.addView(view);
                }

                helper.setOnClickListener(R.id.menu_bar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onSubItemClicked!=null){
                            onSubItemClicked.onOtherClicked("http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/medicalInstitutions","定点医疗机构");
                        }
                    }
                });

                ((ImageView) helper.getView(R.id.iv_menuicon)).setImageResource(R.mipmap.dingdianyiliao);
            }

            // Only the first applyinfo entry is read; an empty list throws
            // IndexOutOfBoundsException and a null ydjy_zwzy throws NullPointerException, both
            // caught below, leaving the card partly bound.
            if(helper.getItemViewType() == 5){
                TextView typename = helper.getView(R.id.tv_typename);
                typename.setText(item.getTypeName());

                SubCommonMenuLayout jycs = helper.getView(R.id.scm_jycs);
                GetCityNameUtil getCityNameUtil = new GetCityNameUtil();
                YdjyResultBean ydjy_zwzy = item.getYdjy_zwzy();
                // A new GetCityNameUtil is made on each bind and turns the first entry's center id
                // into the city name shown in the first cell.
                String cityName = getCityNameUtil.getCityNameByCode(context,ydjy_zwzy.getApplyinfo().get(0).getCenterId());
                jycs.setContent(cityName);
                ((SubCommonMenuLayout) helper.getView(R.id.scm_jyyy)).setContent(ydjy_zwzy.getApplyinfo().get(0).getHospitalName()+"");
                ((SubCommonMenuLayout) helper.getView(R.id.scm_ksrq)).setContent(ydjy_zwzy.getApplyinfo().get(0).getBeginDate()+"");
                helper.setText(R.id.tv_stats, ydjy_zwzy.getApplyinfo().get(0).getAuditFlag());

                helper.setOnClickListener(R.id.menu_bar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onSubItemClicked!=null){
                            onSubItemClicked.onOtherClicked("http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/OffSiteMedicalList","异地就医");
                        }
                    }
                });

                ((ImageView) helper.getView(R.id.iv_menuicon)).setImageResource(R.mipmap.yidijiuyi);
            }
            // Type 6 repeats type 5's binding on getYdjy_ydaz instead of getYdjy_zwzy, with the
            // same empty-list behaviour, and its click opens the same page and title as type 5.
            if(helper.getItemViewType() == 6){
                TextView typename = helper.getView(R.id.tv_typename);
                typename.setText(item.getTypeName());

                SubCommonMenuLayout jycs = helper.getView(R.id.scm_jycs);
                GetCityNameUtil getCityNameUtil = new GetCityNameUtil();
                YdjyResultBean ydjy_ydaz = item.getYdjy_ydaz();
                String cityName = getCityNameUtil.getCityNameByCode(context,ydjy_ydaz.getApplyinfo().get(0).getCenterId());
                jycs.setContent(cityName);
                ((SubCommonMenuLayout) helper.getView(R.id.scm_jyyy)).setContent(ydjy_ydaz.getApplyinfo().get(0).getHospitalName()+"");
                ((SubCommonMenuLayout) helper.getView(R.id.scm_ksrq)).setContent(ydjy_ydaz.getApplyinfo().get(0).getBeginDate()+"");
                helper.setText(R.id.tv_stats, ydjy_ydaz.getApplyinfo().get(0).getAuditFlag());
                helper.setOnClickListener(R.id.menu_bar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onSubItemClicked!=null){
                            onSubItemClicked.onOtherClicked("http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/OffSiteMedicalList","异地就医");
                        }
                    }
                });

                ((ImageView) helper.getView(R.id.iv_menuicon)).setImageResource(R.mipmap.yidijiuyi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the year field of a Calendar for the current time in the default time zone and
     * locale; it is static and keeps no state, so each call reads the clock afresh.
     */
    public static int getYear() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }

    /**
     * Callback for card taps: onYBDZPZClicked comes only from type 0, and onOtherClicked receives
     * the web address and page title chosen by the card type.
     */
    public interface OnSubItemClicked{
        void onYBDZPZClicked();
        void onOtherClicked(String url,String title);
    }
}
