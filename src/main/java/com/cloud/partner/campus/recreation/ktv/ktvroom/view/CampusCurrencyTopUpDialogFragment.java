/*
 * Shows a bottom dialog with a coin balance and a three-column grid of recharge amounts, and
 * starts payment for the chosen amount. The balance and the fromChat flag arrive as arguments,
 * read in onCreate before onStart and onCreateView use them. initView builds the grid inside a
 * single-page ViewPager, then asks the presenter created in onCreate for the recharge config.
 * setConfigList and toPay are the view callbacks this fragment implements for that presenter: one
 * fills the grid, the other opens the checkout screen.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.CapmusCurrencyTopUpAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.RecyclerViewItemAdapter;
import com.cloud.partner.campus.dto.RechargeConfigDTO;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.CampusCurrencyTopUpDialogPersenter;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.CampusCurrencyTopUpDialogView;
import com.cloud.partner.campus.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class CampusCurrencyTopUpDialogFragment extends DialogFragment implements CampusCurrencyTopUpDialogView {
    private ViewPager vpGift;
    private TextView tvRecharge;
    private TextView rvBalanece;
    private CampusCurrencyTopUpDialogPersenter campusCurrencyTopUpDialogPersenter;

    CapmusCurrencyTopUpAdapter capmusCurrencyTopUpAdapter;
    String balace;
    boolean fromChat;

    /**
     * The values go in the arguments Bundle, so they come back with the fragment when the system
     * recreates it.
     */
    public static CampusCurrencyTopUpDialogFragment newInstance(String balace,boolean fromChat) {
        CampusCurrencyTopUpDialogFragment fragment = new CampusCurrencyTopUpDialogFragment();
        Bundle args = new Bundle();
        args.putString("balace", balace);
        args.putBoolean("fromChat", fromChat);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        campusCurrencyTopUpDialogPersenter = new CampusCurrencyTopUpDialogPersenter(this);
        // Without arguments, balace stays null and fromChat stays false, so the dialog takes the
        // 602dp height and keeps its title and divider.
        if (getArguments() != null) {
            balace = getArguments().getString("balace");
            fromChat = getArguments().getBoolean("fromChat");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here because the dialog's window exists once onStart runs. The sheet
        // is pinned to the bottom at full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The chat variant is shorter, 502dp instead of 602dp, and initView also hides its title
        // and divider.
        if(fromChat){
            windowParams.height = getResources().getDimensionPixelSize(R.dimen.sw_502dp);
        }else {
            windowParams.height = getResources().getDimensionPixelSize(R.dimen.sw_602dp);
        }


        window.setAttributes(windowParams);
        // A transparent window background leaves the layout's own background as the only one
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_campus_currency_top_up_view, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        vpGift = view.findViewById(R.id.vp_currency);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        rvBalanece = view.findViewById(R.id.tv_top_up_number);
        tvRecharge.setOnClickListener(v -> {
            // The click goes on only when ClickUtil.check() returns true. The amount is read from
            // the adapter at tap time, so it reflects the current selection.
            if (ClickUtil.check()) {
                campusCurrencyTopUpDialogPersenter.toRecharge(capmusCurrencyTopUpAdapter.getSelectAmount());
            }
        });
        if (fromChat) {
            view.findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
            view.findViewById(R.id.rl_view).setBackgroundResource(R.color.color_ffffff);
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        // The ViewPager adapter takes a list of pages. Here the list holds a single RecyclerView
        // laid out as a three-column grid.
        List<RecyclerView> recyclerViews = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        capmusCurrencyTopUpAdapter = new CapmusCurrencyTopUpAdapter(fromChat);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(capmusCurrencyTopUpAdapter);
        recyclerViews.add(recyclerView);
        RecyclerViewItemAdapter recyclerViewItemAdapter = new RecyclerViewItemAdapter(recyclerViews);
        vpGift.setAdapter(recyclerViewItemAdapter);
        rvBalanece.setText(balace + "");
        // This is requested last, after capmusCurrencyTopUpAdapter exists, because setConfigList
        // writes straight into that adapter.
        campusCurrencyTopUpDialogPersenter.getRechargeConfig();
    }

    private void toastState() {
        //使用自定义样式
        Toast toast = new Toast(getContext());
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.toast_top_up_view, null);
        TextView stateTitle = mView.findViewById(R.id.tv_top_up_state);
        stateTitle.setText(getString(R.string.text_recharge_sucess));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mView);
        toast.show();
    }

    @Override
    public void setConfigList(List<RechargeConfigDTO.ConfigDataBean> rowsBeanList) {
        capmusCurrencyTopUpAdapter.update(rowsBeanList);

    }

    @Override
    public void toPay(String orderNo, String payAmount) {
        // TextUtils.isEmpty is true for null or empty, so without an order number nothing opens.
        // The pay type extra is always "0" here.
        if (!TextUtils.isEmpty(orderNo)) {
            Intent intent = new Intent(getContext(), CheckstandActivity.class);
            intent.putExtra("order_no", orderNo);
            intent.putExtra("order_amunt", payAmount);
            intent.putExtra("order_pay_type", "0");
            startActivity(intent);
        }


    }
}
