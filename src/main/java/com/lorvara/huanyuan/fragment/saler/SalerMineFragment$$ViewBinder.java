/*
 * Connects SalerMineFragment to its inflated layout. bind looks up sixteen views by ID and stores
 * them in the fragment's fields, and attaches click listeners to twenty-three views. Every
 * listener forwards to the fragment's single onClick, which picks the action by view ID. The head,
 * star and grade images each get a field and a listener from one lookup. unbind nulls the same
 * sixteen fields, so the fragment can use them only between bind and unbind. The IDs here match
 * the fragment's @Bind fields and its @OnClick list one for one.
 */
package com.lorvara.huanyuan.fragment.saler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.carlos.notificatoinbutton.library.NotificationButton;
import com.lorvara.huanyuan.R;

/**
 * The type parameter lets one binder serve SalerMineFragment or any subclass, since it touches
 * only fields and onClick declared on SalerMineFragment.
 */
public class SalerMineFragment$$ViewBinder<T extends SalerMineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. Each listener captures target rather than view, so
        // reassigning view does not affect listeners already attached.
        View view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
        // castView casts to the field's declared type, here ImageView. A layout view of another
        // type fails with the quoted field name instead of a bare cast error.
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // handling has finished on the main thread, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick switches on p0's ID. For the head image it opens the shop screen for the
                // current user, and it does nothing while the fragment holds no user.
                target.onClick(p0);
            }
        });
        // This and the following text views are lookups only. init fills the name, location and
        // verification label from the parent's user.
        view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
        target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
        view = finder.findRequiredView(source, R.id.adds_tv, "field 'addsTv'");
        target.addsTv = finder.castView(view, R.id.adds_tv, "field 'addsTv'");
        // getBalance writes this label. The extend row later copies its current text into the
        // intents it starts.
        view = finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
        target.balanceTv = finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
        // The care, fans and footprint counters are filled by getAboutUserNum once its reply
        // arrives.
        view = finder.findRequiredView(source, R.id.care_num_tv, "field 'careNumTv'");
        target.careNumTv = finder.castView(view, R.id.care_num_tv, "field 'careNumTv'");
        view = finder.findRequiredView(source, R.id.fans_num_tv, "field 'fansNumTv'");
        target.fansNumTv = finder.castView(view, R.id.fans_num_tv, "field 'fansNumTv'");
        view = finder.findRequiredView(source, R.id.footprint_num_tv, "field 'footNumTv'");
        target.footNumTv = finder.castView(view, R.id.footprint_num_tv, "field 'footNumTv'");
        view = finder.findRequiredView(source, R.id.authed_state_tv, "field 'authedStateTv'");
        target.authedStateTv = finder.castView(view, R.id.authed_state_tv, "field 'authedStateTv'");
        // These five order badges are shown or hidden by setNumData, based on the counts that
        // getOrderNum reads.
        view = finder.findRequiredView(source, R.id.paying_num_tv, "field 'payingNumTv'");
        target.payingNumTv = finder.castView(view, R.id.paying_num_tv, "field 'payingNumTv'");
        view = finder.findRequiredView(source, R.id.sending_num_tv, "field 'sendingNumTv'");
        target.sendingNumTv = finder.castView(view, R.id.sending_num_tv, "field 'sendingNumTv'");
        view = finder.findRequiredView(source, R.id.getting_num_tv, "field 'gettingNumTv'");
        target.gettingNumTv = finder.castView(view, R.id.getting_num_tv, "field 'gettingNumTv'");
        view = finder.findRequiredView(source, R.id.commenting_num_tv, "field 'commentingNumTv'");
        target.commentingNumTv = finder.castView(view, R.id.commenting_num_tv, "field 'commentingNumTv'");
        view = finder.findRequiredView(source, R.id.refund_num_tv, "field 'refundNumTv'");
        target.refundNumTv = finder.castView(view, R.id.refund_num_tv, "field 'refundNumTv'");
        // The star image is made visible by init only when the review status is 2. Tapping it
        // shows the rule popup through onClick.
        view = finder.findRequiredView(source, R.id.star_img, "field 'starImg' and method 'onClick'");
        target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // init sets the grade image's drawable from the user's level. A tap opens the grade rule
        // screen.
        view = finder.findRequiredView(source, R.id.grade_img, "field 'gradeImg' and method 'onClick'");
        target.gradeImg = finder.castView(view, R.id.grade_img, "field 'gradeImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message button is a field only and gets no listener. init sets its badge number when
        // the parent's count is nonzero.
        view = finder.findRequiredView(source, R.id.msg_btn, "field 'msgBtn'");
        target.msgBtn = finder.castView(view, R.id.msg_btn, "field 'msgBtn'");
        // From here on each view gets a listener but no field, because the fragment needs only its
        // taps. For set_group, onClick opens settings for a result with request code 1556.
        view = finder.findRequiredView(source, R.id.set_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For userinfo_group, onClick passes the whole user object to the profile editor, and the
        // tap is ignored while there is no user.
        view = finder.findRequiredView(source, R.id.userinfo_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For about_us_group, onClick opens the about screen with no conditions.
        view = finder.findRequiredView(source, R.id.about_us_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For all_auction_group, onClick opens the state list with code 9999.
        view = finder.findRequiredView(source, R.id.all_auction_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four order tabs below open the same state list with codes 0, 1, 30 and 31. These
        // match the keys getOrderNum reads counts from.
        view = finder.findRequiredView(source, R.id.paying_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sending_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.getting_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.commenting_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For admin_auction_group, onClick opens the auction list with no extras.
        view = finder.findRequiredView(source, R.id.admin_auction_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For certification_group, onClick chooses between the verification screen and the deposit
        // screen, depending on the user's name and the cached amount.
        view = finder.findRequiredView(source, R.id.certification_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For bank_card_group, onClick shows a toast instead of the card screen while the user has
        // no verified name.
        view = finder.findRequiredView(source, R.id.bank_card_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For balance_group, onClick opens the balance screen with the role code SALER_CODE.
        view = finder.findRequiredView(source, R.id.balance_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For care_group, onClick opens the follow list. The fans row below reuses the same screen
        // with the extra "fans" set to true.
        view = finder.findRequiredView(source, R.id.care_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fans_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For footprint_group, onClick opens the footprint screen with no conditions.
        view = finder.findRequiredView(source, R.id.footprint_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // extend_group has the longest chain in onClick: a verification check, then the cached
        // amount, then the review status.
        view = finder.findRequiredView(source, R.id.extend_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For screen_group, onClick opens the screen list with no extras.
        view = finder.findRequiredView(source, R.id.screen_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For mass_group, onClick sends the user's ID as "shop_id", and the tap is ignored while
        // there is no user.
        view = finder.findRequiredView(source, R.id.mass_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For buyer_group, onClick calls switchStates with BUYER_CODE, which sends a PUT and then
        // calls the parent's getNewMsg on success.
        view = finder.findRequiredView(source, R.id.buyer_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For refunding_tv, onClick opens the state list with code 40.
        view = finder.findRequiredView(source, R.id.refunding_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.headImg = null;
        target.usernameTv = null;
        target.addsTv = null;
        target.balanceTv = null;
        target.careNumTv = null;
        target.fansNumTv = null;
        target.footNumTv = null;
        target.authedStateTv = null;
        target.payingNumTv = null;
        target.sendingNumTv = null;
        target.gettingNumTv = null;
        target.commentingNumTv = null;
        target.refundNumTv = null;
        target.starImg = null;
        target.gradeImg = null;
        target.msgBtn = null;
    }
}
