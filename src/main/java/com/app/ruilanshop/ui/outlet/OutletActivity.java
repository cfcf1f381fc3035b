/*
 * Lists outlets and acts on the one tapped, depending on the type extra. `toActivity` puts the
 * type into the intent, `lazyLoad` reads it into the `type` field and then requests the first
 * page, and `choose` reads that field when a row is tapped. Rows exist only after the request
 * succeeds, because the adapter and its click listener are made inside `onSuccess`. `choose`
 * either stores the outlet in `AccountHelper` or posts it as an event, and then closes the screen
 * either way.
 */
package com.app.ruilanshop.ui.outlet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cunw.core.base.activities.BaseSupportActivity;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.R;
import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.OutletBean;
import com.app.ruilanshop.bean.pageDto;
import com.app.ruilanshop.bean.postListDto;
import com.app.ruilanshop.event.ChooseOutletEvent;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.ui.main.MainActivity;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.TitleLayoutUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The outlet list. With type 2 the outlet tapped goes back as a sticky ChooseOutletEvent; with
 * MainActivity's type it becomes the app's outlet, with its phone.
 */
public class OutletActivity extends BaseSupportActivity {
    /**
     * Default for a missing "type" extra, so a start without it posts the event instead of storing
     * the outlet.
     */
    public static final int TYPE_EVENT = 2;
    /**
     * Only page 1 is requested, so at most 100 outlets are listed.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Written in lazyLoad before any row can exist, read in choose.
     */
    private int type;

    public static void toActivity(Context context, int type) {
        Intent intent = new Intent(context, OutletActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void onBindView() {
        TitleLayoutUtil.loadDefaultTitleLayout(this, (RelativeLayout) findViewById(R.id.rl_title), "选择门店");
    }

    @Override
    public void lazyLoad() {
        // Any value other than MainActivity.TYPE_CHOOSE_OUTLET, this default included, takes the
        // event branch in choose.
        type = getIntent().getIntExtra("type", TYPE_EVENT);
        // Final so the observer can set the adapter on it when the answer arrives.
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        postListDto dto = new postListDto();
        dto.setZbPage(new pageDto(1, PAGE_SIZE));
        ApiCreator.getInstance().getPlatformService().getCompanyList(dto).compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<BasePageDataBean<OutletBean>>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<BasePageDataBean<OutletBean>> response) {
                        // The adapter is built only here, so until a success arrives the list has
                        // no rows.
                        BaseQuickAdapter<OutletBean, BaseViewHolder> adapter = new BaseQuickAdapter<OutletBean, BaseViewHolder>(R.layout.item_list, response.getData().getRecords()) {
                            @Override
                            protected void convert(BaseViewHolder helper, OutletBean item) {
                                helper.setText(R.id.tv_name, item.getName());
                                // The second line of each row shows the outlet's phone.
                                helper.setText(R.id.tv_info, item.getMobile());
                            }
                        };
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The cast holds because every row comes from the OutletBean
                                // records above.
                                choose((OutletBean) adapter.getItem(position));
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    private void choose(OutletBean outlet) {
        if (type == MainActivity.TYPE_CHOOSE_OUTLET) {
            // The id is stored as a string, so an id of 7 becomes "7".
            AccountHelper.getInstance().setcompanyId(outlet.getId() + "");
            AccountHelper.getInstance().setMobile(outlet.getMobile());
        } else {
            // Sticky, so a subscriber that registers after this screen has finished still receives
            // the outlet.
            EventBus.getDefault().postSticky(new ChooseOutletEvent(outlet));
        }
        // Both branches end here, so the screen closes after any tap.
        finish();
    }
}
