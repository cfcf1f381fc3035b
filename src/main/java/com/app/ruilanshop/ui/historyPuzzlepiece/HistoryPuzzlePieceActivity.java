/*
 * Lists the people who joined one group buy. toActivity puts the group buy id into the Intent
 * under "id", and lazyLoad reads it back and asks joinList for the first page of up to 100
 * records. The adapter is built only when the answer arrives. Each row shows the nick name and
 * join time, and an empty answer shows the empty-view text instead.
 */
package com.app.ruilanshop.ui.historyPuzzlepiece;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cn.com.cunw.core.base.activities.BaseSupportActivity;
import cn.com.cunw.core.base.response.BasePageDataBean;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.http.scheduler.RxScheduler;

import com.app.ruilanshop.R;
import com.app.ruilanshop.api.ApiCreator;
import com.app.ruilanshop.bean.HistoryPuzzlePiceDto;
import com.app.ruilanshop.bean.pageDto;
import com.app.ruilanshop.bean.postListDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.util.EmptyViewBuild;
import com.app.ruilanshop.util.TitleLayoutUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Who has joined a group buy.
 */
public class HistoryPuzzlePieceActivity extends BaseSupportActivity {
    /**
     * One request of this size is the whole list. Joins past the 100th are never loaded, because
     * no further page is requested.
     */
    private static final int PAGE_SIZE = 100;

    public static void toActivity(Context context, String assembleId) {
        Intent intent = new Intent(context, HistoryPuzzlePieceActivity.class);
        // This key must match the one lazyLoad reads; a missing extra leaves assembleId null.
        intent.putExtra("id", assembleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void onBindView() {
        TitleLayoutUtil.loadDefaultTitleLayout(this, (RelativeLayout) findViewById(R.id.rl_title), "历史参与");
    }

    @Override
    public void lazyLoad() {
        // Final so that the observer below can reach it after the request returns.
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        postListDto dto = new postListDto();
        dto.setAssembleId(getIntent().getStringExtra("id"));
        dto.setZbPage(new pageDto(1, PAGE_SIZE));
        ApiCreator.getInstance().getPlatformService().joinList(dto).compose(RxScheduler.compose())
                .subscribe(new BaseObserver<UnionAppResponse<BasePageDataBean<HistoryPuzzlePiceDto>>>(this) {
                    @Override
                    public void onSuccess(UnionAppResponse<BasePageDataBean<HistoryPuzzlePiceDto>> response) {
                        // A new adapter is created for each answer, with the returned records as
                        // its data, so a second lazyLoad replaces the list rather than adding to
                        // it.
                        BaseQuickAdapter<HistoryPuzzlePiceDto, BaseViewHolder> adapter = new BaseQuickAdapter<HistoryPuzzlePiceDto, BaseViewHolder>(R.layout.item_list, response.getData().getRecords()) {
                            @Override
                            protected void convert(BaseViewHolder helper, HistoryPuzzlePiceDto item) {
                                helper.setText(R.id.tv_name, item.getNickName());
                                helper.setText(R.id.tv_info, item.getCreateTime());
                            }
                        };
                        // Attaches the empty view to this adapter before the adapter is set on the
                        // list.
                        EmptyViewBuild.build(recyclerView, adapter, "暂无参与记录");
                        recyclerView.setAdapter(adapter);
                    }
                });
    }
}
