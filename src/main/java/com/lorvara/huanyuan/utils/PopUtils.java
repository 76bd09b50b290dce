/*
 * Shows the bid popup for an auction item at the bottom of the screen, fills its price fields from
 * an AuctionedBean, and turns a tap on the offer button into a PublicRequest.bid call. The popup
 * and its inflated view live in static fields, so each showPop replaces the previous ones, and
 * dismiss, refresh and updateSoftInputMode act on the latest one. While the popup is showing, the
 * activity window is dimmed to half alpha, and dismiss and the dismiss listener set it back to
 * full. The keyboard is raised right after the popup shows, and closing the keyboard dismisses the
 * popup.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AgreementActiivity;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.http.PublicRequest;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 竞拍弹窗
 */

public class PopUtils {
    /**
     * Shared by every static method here; it stays null until the first showPop.
     */
    private static PopupWindow pop;
    private static View view;

    /**
     * mContext must be an AuctionedDetailsActivity, because the offer button casts it to one
     * before bidding; parent only serves as the anchor for showAtLocation.
     */
    public static void showPop(Activity mContext, AuctionedBean bean,View parent) {

        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bid, null);
        //创建一个PopuWindow对象
        pop = new PopupWindow();
        //将view添加到pop中
        pop.setContentView(view);
        //设置宽高
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000003));
        //设置软键盘弹出时popupwindow的调整方式
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(parent, Gravity.BOTTOM, -1, -1);
        // Dims the whole activity window behind the popup; every dismiss path sets it back to 1.0.
        backgroundAlpha(mContext, 0.5f);
        // A new listener is added on every showPop, and whenever the keyboard hides, the current
        // popup is dismissed, so closing the keyboard closes the bid form.
        KeyboardVisibilityEvent.registerEventListener(mContext, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    dismiss(mContext);
                }
            }
        });
        //监听销毁pop
        pop.setOnDismissListener(() -> {
            pop.dismiss();
            backgroundAlpha(mContext, 1.0f);
        });

        EditText priceEdt = view.findViewById(R.id.price_edt);
        TextView nowPriceTv = view.findViewById(R.id.now_price_tv);
        TextView addPriceTv = view.findViewById(R.id.add_price_tv);
        TextView fixedPriceTv = view.findViewById(R.id.fixed_price_tv);
        ViewGroup fixedGroup = view.findViewById(R.id.fixed_price_group);
        nowPriceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getParValue()));
        addPriceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getMinAddAmount()));
        fixedPriceTv.setText(AuctionedDetailsActivity.deletePoint(bean.getMaxRaisedAmount()));
        // This compares the exact text "0.00". When it matches there is no fixed price, so its row
        // and the buy button are hidden.
        if (bean.getMaxRaisedAmount().equals("0.00")) {
            fixedGroup.setVisibility(View.GONE);
            view.findViewById(R.id.buy_btn).setVisibility(View.GONE);

        }
        // The if/else chain below sets the hint in every case, so this hint is replaced;
        // parseDouble still runs here and throws on non-numeric text.
        if (bean.getParValue().equals("0.00")) {
            priceEdt.setHint(AuctionedDetailsActivity.deletePoint
                    (String.valueOf(Double.parseDouble(bean.getMinApplyAmount()))));
        }

        // The hint is the suggested bid. With parValue "0.00" and minApplyAmount "0.00" it is 0
        // plus minAddAmount. With parValue "0.00" and minApplyAmount "50.00" it is 0 + 50 = 50.0.
        // Otherwise it is parValue plus minAddAmount, e.g. 120.00 + 10.00 = 130.0, before
        // deletePoint formats it.
        if (bean.getParValue().equals("0.00") & bean.getMinApplyAmount().equals("0.00")) {
            priceEdt.setHint(AuctionedDetailsActivity.deletePoint
                    (String.valueOf(Double.parseDouble(bean.getParValue())
                            + Double.parseDouble(bean.getMinAddAmount()))));
        } else if (bean.getParValue().equals("0.00") & !bean.getMinApplyAmount().equals("0.00")) {
            priceEdt.setHint(AuctionedDetailsActivity.deletePoint
                    (String.valueOf(Double.parseDouble(bean.getParValue())
                            + Double.parseDouble(bean.getMinApplyAmount()))));
        } else {
            priceEdt.setHint(AuctionedDetailsActivity.deletePoint
                    (String.valueOf(Double.parseDouble(bean.getParValue())
                            + Double.parseDouble(bean.getMinAddAmount()))));
        }
        // Posted 10 ms later so the popup is on screen before the keyboard is requested for the
        // price field.
        priceEdt.postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) priceEdt.getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(priceEdt, 0);
        }, 10);

        view.findViewById(R.id.agreement_btn).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, AgreementActiivity.class));
        });
        // The popup is dismissed before any bid is sent, so the confirmation dialog below opens
        // without it.
        view.findViewById(R.id.offer_btn).setOnClickListener(v -> {
            dismiss(mContext);
            // An empty field means the suggestion is taken, so the hint text is sent as the bid
            // price.
            if (TextUtils.isEmpty(priceEdt.getText().toString())) {
                PublicRequest.getInstance().bid((AuctionedDetailsActivity) mContext,
                        bean.getProdCodeId(), priceEdt.getHint().toString(), bean.getBailAmount(),
                        bean.getProdName());
                return;
            }

            // Without a fixed price, the typed text is sent as it is, with no int parsing.
            if (TextUtils.isEmpty(bean.getMaxRaisedAmount())) {
                PublicRequest.getInstance().bid((AuctionedDetailsActivity) mContext,
                        bean.getProdCodeId(), priceEdt.getText().toString(), bean.getBailAmount(),
                        bean.getProdName());
                return;
            }

            // Reached only with non-empty text. It is parsed as int, so whole-number input is
            // expected here; the one price may have cents.
            int edtPrice = Integer.parseInt(priceEdt.getText().toString());
            String buyPriceStr = CommontUtils.deletePoint(bean.getMaxRaisedAmount());
            double buyPrice = Double.parseDouble(buyPriceStr);
            // A fixed price of zero means a plain bid; otherwise the typed price is compared with
            // it.
            if (TextUtils.isEmpty(buyPriceStr) || buyPrice == 0) {
                PublicRequest.getInstance().bid((AuctionedDetailsActivity) mContext,
                        bean.getProdCodeId(), priceEdt.getText().toString(), bean.getBailAmount(),
                        bean.getProdName());
            } else if (edtPrice >= buyPrice) {
                // Reaching the fixed price needs confirmation. If buyPrice is 500, typing 500 or
                // 600 opens this dialog and only the positive button bids, while typing 400 falls
                // to the else branch and bids at once.
                new AlertDialog.Builder(mContext).setTitle("一口价").setMessage("您的出价为：¥" +
                        edtPrice + "\n一旦出价不可撤销")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                PublicRequest.getInstance().bid((AuctionedDetailsActivity) mContext,
                                        bean.getProdCodeId(), priceEdt.getText().toString(),
                                        bean.getBailAmount(), bean.getProdName());

                            }
                        }).setNegativeButton("取消", null).create().show();
            } else {
                PublicRequest.getInstance().bid((AuctionedDetailsActivity) mContext,
                        bean.getProdCodeId(), priceEdt.getText().toString(), bean.getBailAmount(),
                        bean.getProdName());
            }
        });

        // Copies the fixed price into the field; a bid is only sent when the offer button is
        // pressed.
        view.findViewById(R.id.buy_btn).setOnClickListener(v -> {
            priceEdt.setText(CommontUtils.deletePoint(bean.getMaxRaisedAmount()));
        });
    }

    /**
     * Moves the open popup by MainActivity.KEYBOARD_HEIGHT on the y axis; the -1 width and height
     * keep its current size. It does nothing before the first showPop.
     */
    public static void refresh(View v) {
        if (pop != null) {
            pop.update(v, 0, MainActivity.KEYBOARD_HEIGHT, -1, -1);
        }
    }

    /**
     * Alpha applies to the whole activity window, which is what dims the screen behind the popup.
     */
    private static void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing before the first showPop; otherwise it closes the popup and restores full
     * window alpha.
     */
    public static void dismiss(Activity mContext) {
        if (pop != null) {
            pop.dismiss();
            backgroundAlpha(mContext, 1.0f);
        }
    }

    /**
     * 根据弹窗是否显示设置软键盘模式
     */
    public static void updateSoftInputMode() {
        // pop is read with no null check, so this must only run after showPop. RESIZE is used
        // while the popup shows, and PAN once it has closed.
        if (pop.isShowing()) {
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

    }
}
