/*
 * Lists the account-binding options the current user hasn't completed yet, in the order the popup
 * entity's bind list gives. The list is built in the constructor and rebuilt by notifyAdapter,
 * which also refreshes the rows. With no logged-in user it stays empty. Each row's position is
 * stored as its view tag; a click reads that position and passes the option's bind type, title and
 * third-party login type to the listener. isEmpty lets callers skip the tips when nothing is left
 * to bind.
 */
package com.velvonex.sdk.ui.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.base.UserManager;
import com.velvonex.sdk.core.R;
import com.velvonex.sdk.database.entity.UserEntity;
import com.velvonex.sdk.entity.BindBean;
import com.velvonex.sdk.entity.PopEntity;
import com.velvonex.sdk.login.ThirdLoginType;

import java.util.ArrayList;

public class BindAccountTipsAdapter extends RecyclerView.Adapter<BindAccountTipsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * setItems clears and refills this list in place; it is never reassigned.
     */
    private ArrayList<BindBean> mBindList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private PopEntity popEntity;

    public BindAccountTipsAdapter(PopEntity popEntity) {
        this.popEntity = popEntity;
        setItems();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppManager.getIns().getContext()).inflate(R.layout.jh_bind_item_view, parent, false);
        // The adapter itself handles clicks for every row and finds the row through the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BindBean bean = mBindList.get(position);
        holder.textView.setText(bean.getTitleStr());
        // The tag is the list index at bind time, which onClick reads back as an Integer.
        holder.itemView.setTag(position);
        holder.img.setImageResource(bean.getUnBindBitmap());
    }

    @Override
    public int getItemCount() {
        return mBindList == null ? 0 : mBindList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is an index into the list, so the list has to match what was bound, meaning it
        // changes only through notifyAdapter, which rebinds the rows.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(mBindList.get((Integer) v.getTag()).getBindType(),
                    mBindList.get((Integer) v.getTag()).getTitleStr(),
                    mBindList.get((Integer) v.getTag()).getThirdLoginType());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Call this after the user's binding state changes, so options already bound drop out and the
     * views refresh.
     */
    public void notifyAdapter() {
        setItems();
        notifyDataSetChanged();
    }

    // 根据当前用户的绑定状态重建列表
    private void setItems() {
        // Clearing first means repeated calls replace the list instead of appending to it.
        mBindList.clear();
        UserEntity user = UserManager.newInstance().getUser();
        if (user != null) {
            // Each key in the entity's list is matched on its exact string. Unknown keys add
            // nothing, and a repeated key adds its option again.
            for (String bind : popEntity.getContent().getBindList()) {
                if (bind.equals("platform")) {
                    // 0表示未设置平台密码
                    if (user.getSetPassword() == 0) {
                        BindBean bean = new BindBean(R.string.jh_bind_velvonex, R.drawable.jh_unbind_velvonex, 10);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("email")) {
                    //邮箱
                    if (TextUtils.isEmpty(user.getExtra())) {
                        BindBean bean = new BindBean(R.string.jh_bind_email, R.drawable.jh_unbind_email, 0);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("telephone")) {
                    //绑定手机
                    if (TextUtils.isEmpty(user.getPhone())) {
                        BindBean bean = new BindBean(R.string.jh_bind_phone, R.drawable.jh_unbind_phone, 8);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("facebook")) {
                    //facebook
                    if (TextUtils.isEmpty(user.getBindFacebook())) {
                        // Only third-party options set a ThirdLoginType; the platform, email and
                        // phone beans keep whatever default BindBean gives.
                        BindBean bean = new BindBean(R.string.jh_bind_facebook, R.drawable.jh_unbind_facebook, 2);
                        bean.setThirdLoginType(ThirdLoginType.FACEBOOK);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("google")) {
                    //Google
                    if (TextUtils.isEmpty(user.getBindGoogle())) {
                        BindBean bean = new BindBean(R.string.jh_google_signin, R.drawable.jh_unbind_google, 3);
                        bean.setThirdLoginType(ThirdLoginType.GOOGLE);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("twitter")) {
                    // Twitter
                    if (TextUtils.isEmpty(user.getBindTwitter())) {
                        BindBean bean = new BindBean(R.string.jh_bind_twitter, R.drawable.jh_unbind_twitter, 5);
                        bean.setThirdLoginType(ThirdLoginType.TWITTER);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("kakao")) {
                    // KaKao
                    if (TextUtils.isEmpty(user.getBindKakao())) {
                        BindBean bean = new BindBean(R.string.jh_bind_kakao, R.drawable.jh_unbind_kakao, 7);
                        bean.setThirdLoginType(ThirdLoginType.KAKAO);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("naver")) {
                    // Naver
                    if (TextUtils.isEmpty(user.getBindNaver())) {
                        BindBean bean = new BindBean(R.string.jh_bind_naver, R.drawable.jh_unbind_naver, 4);
                        bean.setThirdLoginType(ThirdLoginType.NAVER);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("huawei")) {
                    // Huawei
                    if (TextUtils.isEmpty(user.getBindHuawei())) {
                        BindBean bean = new BindBean(R.string.jh_bind_huawei, R.drawable.jh_unbind_huawei, 6);
                        bean.setThirdLoginType(ThirdLoginType.HUAWEI);
                        mBindList.add(bean);
                    }
                } else if (bind.equals("vkontakte")) {
                    // VK
                    if (TextUtils.isEmpty(user.getBindVk())) {
                        BindBean bean = new BindBean(R.string.jh_bind_vk, R.drawable.jh_unbind_vk, 11);
                        bean.setThirdLoginType(ThirdLoginType.VK);
                        mBindList.add(bean);
                    }
                }
            }
        }
    }

    /**
     * True when the user has already bound every option listed, or when no user is logged in.
     */
    public boolean isEmpty() {
        return mBindList.isEmpty();
    }

    /**
     * The listener gets the bean's bind type, its title and its ThirdLoginType, which only the
     * third-party options set.
     */
    public interface OnItemClickListener {
        void onItemClick(int bindType, String title, ThirdLoginType thirdLoginType);
    }

    /**
     * Holds the title and icon views of the item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.jh_item);
            img = itemView.findViewById(R.id.jh_img);
        }
    }
}
