/*
 * Adds one inflated row per saved account id straight into recyclerView, without an adapter. Each
 * row's holder is kept in holders so the edit toggle can reach every delete button. A delete click
 * removes the account from AccountManager, the row from the view and the holder from the list
 * together. The find-account row starts a one-key recover.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountListActivityBinding;
import unnamed.AccountListViewHolderBinding;
import unnamed.AccountManager;
import unnamed.OneKeyLoginManager;

/**
 * 账号列表：一行一个已保存的账号，编辑模式下显示删除按钮
 */
public class AccountListActivity extends Activity {

    public ImageView ivStatusbg;
    public TextView tvEditmode;
    public EasyRecyclerView recyclerView;
    public RelativeLayout rlFindaccount;

    private Unbinder unbinder;
    /**
     * Parallel to the rows in recyclerView; each delete removes its own holder, so later toggles
     * skip rows that are gone.
     */
    private List<AccountListViewHolder> holders = new ArrayList<>();
    /**
     * Rows start with whatever delete button visibility their item layout gives; the first toggle
     * turns this flag to true and shows every button.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountlist);
        // The binding must fill recyclerView before the loop uses it as the inflation parent.
        unbinder = new AccountListActivityBinding<>(this, Finder.ACTIVITY, this);
        for (final String userid : AccountManager.getInstance().getAccounts()) {
            // Passing recyclerView gives the row matching layout params, and attachToRoot false
            // leaves the adding to the explicit addView below.
            final View itemView = LayoutInflater.from(this).inflate(R.layout.item_accountlist, recyclerView, false);
            final AccountListViewHolder holder = new AccountListViewHolder(itemView);
            // Only the id is filled; this class never sets the nickname or head image views.
            holder.txtUserId.setText(userid);
            holder.tvDeleteaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final userid, itemView and holder captured here tie this button to its
                    // own row.
                    AccountManager.getInstance().removeAccount(userid);
                    recyclerView.removeView(itemView);
                    holders.remove(holder);
                }
            });
            recyclerView.addView(itemView);
            holders.add(holder);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_editmode:
                // Flips once and applies the new state to every remaining row; for example, with
                // two rows and editMode false, one click shows both delete buttons.
                editMode = !editMode;
                for (AccountListViewHolder holder : holders) {
                    holder.tvDeleteaccount.setVisibility(editMode ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.rl_findaccount:
                OneKeyLoginManager.getInstance().startOneKeyRecover(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public static class AccountListViewHolder {
        public CircleImageView imgHeadpho;
        public ImageView imgSelect;
        public TextView txtNickname;
        public TextView txtUserId;
        public TextView tvDeleteaccount;

        /**
         * The binding fills this holder's fields from itemView; its Unbinder is not kept.
         */
        public AccountListViewHolder(View itemView) {
            new AccountListViewHolderBinding<>(this, Finder.VIEW, itemView);
        }
    }
}
