/*
 * Lists UserInfo.ListBean choices as radio rows and checks the one whose identity matches
 * mCurChoosed, which starts as ChooseCharacterPop.DEFAULT_ALL. A tap only reports the item to
 * OnCheckListennre; the check moves when the caller passes a choice to setCurrent, which rebinds
 * every row.
 */
package cn.melreza.app.sichuan.adapter;

import android.view.View;
import android.widget.RadioButton;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.pop.ChooseCharacterPop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;

public class PopChooseCharcAdapter extends BaseQuickAdapter<UserInfo.ListBean, BaseViewHolder> {

    public void setOnCheckListennre(OnCheckListennre onCheckListennre) {
        this.onCheckListennre = onCheckListennre;
    }

    OnCheckListennre onCheckListennre;
    public void setCurrent(UserInfo.ListBean choosed) {
        mCurChoosed=choosed;
        notifyDataSetChanged();
    }
    public UserInfo.ListBean getmCurChoosed() {
        return mCurChoosed;
    }

    public UserInfo.ListBean mCurChoosed=ChooseCharacterPop.DEFAULT_ALL;

    public PopChooseCharcAdapter() {
        super(R.layout.list_item_popcharacter);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo.ListBean item) {
        RadioButton radioButton = helper.getView(R.id.rb_item);
            radioButton.setText(item.getIdentityname());
        // Identities are compared with equals on the current choice, so mCurChoosed and its
        // identity must not be null; each row is set explicitly checked or unchecked so recycled
        // rows drop an old check.
        if (mCurChoosed.getIdentity().equals(item.getIdentity()))
            radioButton.setChecked(true);
        else radioButton.setChecked(false);
        helper.setOnClickListener(R.id.rl_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=onCheckListennre){
                    onCheckListennre.onChecked(item);
                }
            }
        });

    }

    public interface OnCheckListennre{
        void onChecked(UserInfo.ListBean item);
    }
}
