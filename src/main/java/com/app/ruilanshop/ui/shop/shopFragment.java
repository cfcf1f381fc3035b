/*
 * Shows a two-column product grid filtered by category, search keyword and sort order. A presenter
 * fetches the pages and answers through the shopView callbacks: showShopList for a first page,
 * appendShopList for later pages and showClassifyList for categories. The category strip is built
 * from MainActivity's categories when it has them, and otherwise from the presenter. A "全部" entry
 * with id 0 is put in front of the fetched categories, so oldPos indexes that combined list and
 * cid holds the id at that index as a string. Calls that reload from page 1 clear listData first,
 * or run only while it is empty. Each item's display height is derived from its cover bitmap,
 * which Glide loads.
 */
package com.app.ruilanshop.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.cunw.core.utils.ButCommonUtils;
import cn.com.cunw.core.base.fragments.BaseMvpFragment;
import cn.com.cunw.core.base.popup.BasePopupWindow;
import cn.com.cunw.core.divider.SpacesItemDecoration;
import cn.com.cunw.core.http.observer.BaseObserver;
import cn.com.cunw.core.utils.LoggerUtil;
import cn.com.cunw.core.utils.ScreenUtil;
import cn.com.cunw.core.utils.ToastUtil;

import com.app.ruilanshop.R;
import com.app.ruilanshop.bean.ShopBean;
import com.app.ruilanshop.bean.classifyDto;
import com.app.ruilanshop.response.UnionAppResponse;
import com.app.ruilanshop.ui.customerService.CustomerServiceActivity;
import com.app.ruilanshop.ui.home.HomeFragment;
import com.app.ruilanshop.ui.main.MainActivity;
import com.app.ruilanshop.ui.shopinfo.ShopInfoActivity;
import com.app.ruilanshop.util.AccountHelper;
import com.app.ruilanshop.util.ConstantUtils;
import com.app.ruilanshop.util.DisplayUtils;
import com.app.ruilanshop.util.EmptyViewBuild;
import com.app.ruilanshop.util.ImageUtils;
import com.app.ruilanshop.util.StatusBarUtil;
import com.app.ruilanshop.util.countUtils;
import com.app.ruilanshop.view.RecyclerViewBugLinearLayoutManager;
import com.app.ruilanshop.view.RecyclerViewNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class shopFragment extends BaseMvpFragment<shopPresenter> implements
        shopView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Product grid; its layout manager and adapter are created lazily in showShopList.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    /**
     * Search box; its current text is sent as the keyword with every list query.
     */
    @BindView(R.id.tv_yhj_ss)
    EditText tvYhjSs;
    @BindView(R.id.img_ss)
    ImageView imgSs;
    /**
     * Shows the current sort label and opens the sort popup when tapped.
     */
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Horizontal category strip backed by calssifyList through caidanAdapter.
     */
    @BindView(R.id.caidan)
    RecyclerView caidan;
    @BindView(R.id.img_kf)
    ImageView imgKf;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.img_top)
    ImageView imgTop;
    /**
     * Chooses getPointsList over getShopList, and is passed on to the adapter and the detail
     * screen.
     */
    private boolean ifPoints = false;
    /**
     * While null, the next showShopList builds a new adapter, layout manager and empty view. The
     * search actions set it to null to get that rebuild.
     */
    ShopAdapter mAdapter;
    /**
     * Rows shown in the grid; showShopList and appendShopList add to it and then notify the
     * adapter.
     */
    private List<ShopBean> listData = new ArrayList<>();
    private BasePopupWindow mPopupWindow;
    private caidanAdapter mOptionAdapter;
    /**
     * Rebuilt empty on each onResume; index 0 is the id-0 entry whenever the list is filled.
     */
    private List<classifyDto> calssifyList;
    /**
     * orderStr holds the sort code "0" to "4" chosen in the sort popup, and cid the selected
     * category id as text.
     */
    private String companyId, orderStr, title, cid;
    Unbinder unbinder;
    /**
     * Last focus state of the search box, read by the text watcher.
     */
    private boolean bhasFocus;

    @Override
    protected shopPresenter createPresenter() {
        // Colours the status bar white before the presenter is created.
        StatusBarUtil.with(mActivity)
                .setColor(R.color.white).init();
        return new shopPresenter(getContext());
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_shop;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
    }

    /**
     * Index of the selected category in calssifyList, exchanged with MainActivity through
     * getPossion and setPossion.
     */
    private int oldPos;

    /**
     * Rebuilds the category strip, picks the selected category and refreshes the customer-service
     * icon each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoggerUtil.e("mj", oldPos + "==possion=11221111==" + HomeFragment.ifItem);
        // When HomeFragment has flagged an item, the list is emptied and MainActivity's position
        // is shifted by one to skip the id-0 entry. For example, position 2 becomes oldPos 3,
        // which is the third fetched category. The flag is then cleared, so this runs once per
        // flag.
        if (HomeFragment.ifItem) {
            listData.clear();
            oldPos = ((MainActivity) getActivity()).getPossion();

            oldPos++;
            HomeFragment.ifItem = false;
        }
        if (MainActivity.ifShopTop) {
            MainActivity.ifShopTop = false;
            if (listData != null && listData.size() > 0) {
            }
        }
        // A fresh empty list means showClassifyList, if it runs, starts from nothing instead of
        // appending to old entries.
        calssifyList = new ArrayList<>();
        List<classifyDto> calssifyListTemp = ((MainActivity) getActivity()).getCalssifyList();
        // With MainActivity's categories the strip is built here. Without them the presenter is
        // asked for categories, and showClassifyList finishes the job.
        if (null != calssifyListTemp && calssifyListTemp.size() > 0) {
            calssifyList.add(new classifyDto(0, "全部"));
            if (calssifyListTemp != null) {
                calssifyList.addAll(calssifyListTemp);
            }
            // oldPos must be below the list size here, or get throws.
            cid = "" + calssifyList.get(oldPos).getId();
        } else {
            mPresenter.getClassify(AccountHelper.getInstance().getcompanyId(), "0");
        }
        //显示分类数据
        if (calssifyList != null && calssifyList.size() > 0) {
            // All flags are cleared before oldPos is marked, so only one category is highlighted.
            for (int i = 0; i < calssifyList.size(); i++) {
                calssifyList.get(i).setIfchoose(false);
            }
            calssifyList.get(oldPos).setIfchoose(true);
            caidan.smoothScrollToPosition(oldPos);
            // The adapter, layout manager and spacing decoration are set up only once. Later
            // resumes just hand over the new list, which keeps item decorations from stacking.
            if (mOptionAdapter == null) {
                mOptionAdapter = new caidanAdapter(calssifyList);
                LinearLayoutManager layoutmanager = new LinearLayoutManager(mActivity);
                layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
                caidan.setLayoutManager(layoutmanager);
                caidan.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_size_6), getResources().getDimensionPixelOffset(R.dimen.margin_size_6)));
                mOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ((MainActivity) getActivity()).setPossion(oldPos);
                        calssifyList.get(oldPos).setIfchoose(false);
                        oldPos = position;
                        calssifyList.get(position).setIfchoose(true);
                        mOptionAdapter.setNewData(calssifyList);
                        cid = "" + calssifyList.get(position).getId();
                        // Emptied so that the page-1 answer for the new category replaces the rows
                        // instead of being added after them.
                        listData.clear();
                        mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                    }
                });
                caidan.setAdapter(mOptionAdapter);
            } else {
                mOptionAdapter.setNewData(calssifyList);
            }
        }
        // Resets to the plain icon before the asynchronous count returns.
        imgKf.setBackgroundResource(R.drawable.img_kf);
        countUtils countUtils = new countUtils();
        countUtils.getCount(new BaseObserver<UnionAppResponse<String>>(getContext(), false) {
            @Override
            public void onSuccess(UnionAppResponse<String> response) {
                try {
                    // The count arrives as text. A positive number switches to the alternate icon.
                    // Non-numeric text makes Integer.valueOf throw, which the catch absorbs, so
                    // the plain icon stays.
                    if (!TextUtils.isEmpty(response.getData()) && Integer.valueOf(response.getData()) > 0) {
                        imgKf.setBackgroundResource(R.drawable.img_kf_hd);
                    } else {
                        imgKf.setBackgroundResource(R.drawable.img_kf);
                    }
                    LoggerUtil.e("mjq", response.getData() + "======");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(String code, String msg) {

            }
        });
    }

    /**
     * Runs the first data load and wires the listeners. It also reads the company id and sets the
     * default sort "0" that every later query uses.
     */
    @Override
    public void onLazyInitData() {
        swipeLayout.setOnRefreshListener(this);
        tvType.setOnClickListener(this);
        imgKf.setOnClickListener(this);
        imgTop.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        companyId = AccountHelper.getInstance().getcompanyId();
        orderStr = "0";
        title = tvYhjSs.getText().toString();
        // An adapter that already exists is brought in line with the current points flag.
        if (mAdapter != null) {
            mAdapter.setIfpoins(ifPoints);
        }
        if (ifPoints) {
            listData.clear();
            mPresenter.getPointsList(1, cid, companyId, orderStr, title, false);
        } else {
            // Outside points mode, a list that already has items is kept when the fragment is
            // shown again. Points mode always reloads from page 1. Without a category yet, the
            // categories' answer loads the list (showClassifyList).
            if (listData.size() <= 0 && cid != null) {
                mPresenter.getShopList(1, cid, companyId, orderStr, title, false);
            }
        }

        // Focus is remembered so the text watcher can tell a user clearing the box from a
        // programmatic change made while unfocused.
        tvYhjSs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                bhasFocus = hasfocus;
            }
        });
        tvYhjSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptying the box while it has focus sends a query; typing sends none. The
                // query then goes out with an empty keyword, so the list loads for the category
                // without a keyword filter.
                if (TextUtils.isEmpty(s.toString())) {
                    if (bhasFocus) {
                        LoggerUtil.e("mjq", "焦点触发");
                        if (ifPoints) {
                            listData.clear();
                            mPresenter.getPointsList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), false);
                        } else {
                            listData.clear();
                            mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), false);
                        }
                    }
                }
            }
        });

        tvYhjSs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action and consumes it by returning true;
                // other actions fall through. An empty keyword shows a toast and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(tvYhjSs);
                    title = tvYhjSs.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.show("请输入搜索的内容");
                    } else {
                        mAdapter = null;
                        if (ifPoints) {
                            listData.clear();
                            mPresenter.getPointsList(1, cid, companyId, orderStr, title, true);
                        } else {
                            listData.clear();
                            mPresenter.getShopList(1, cid, companyId, orderStr, title, true);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Same search as the keyboard action, but the keyboard is not hidden.
        imgSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = tvYhjSs.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show("请输入搜索的内容");
                } else {
                    mAdapter = null;
                    if (ifPoints) {
                        listData.clear();
                        mPresenter.getPointsList(1, cid, companyId, orderStr, title, true);
                    } else {
                        listData.clear();
                        mPresenter.getShopList(1, cid, companyId, orderStr, title, true);
                    }
                }
            }
        });
    }

    //隐藏键盘
    public void hideKeyboard(View view) {
        // Hides the soft keyboard for the window the given view belongs to.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls ToastUtil.desMiss when the fragment stops.
        ToastUtil.desMiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the highlight of the selected category. The try absorbs an out-of-range oldPos.
        try {
            if (calssifyList != null && calssifyList.size() > 0) {
                calssifyList.get(oldPos).setIfchoose(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * First-page answer: the rows are appended to listData, which the caller has already cleared,
     * and the refresh spinner stops.
     */
    @Override
    public void showShopList(List<ShopBean> bean) {
        listData.addAll(bean);
        swipeLayout.setRefreshing(false);
        //按封面图宽高比计算每项的显示高度
        if (listData.size() > 0) {
            // For each row, the cover is loaded as a bitmap, and its height is scaled to a
            // half-screen-wide column. For example, on a 1080-pixel screen a 600×900 cover gives
            // 900 × 540 / 600 = 810.
            try {
                for (int i = 0; i < listData.size(); i++) {
                    final int finalI = i;
                    Glide.with(getContext())
                            .asBitmap()
                            .load(ImageUtils.getImageUrl(listData.get(i).getCover()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Integer arithmetic: screen width is halved first, and the
                                    // product is computed before dividing by the bitmap width.
                                    int scareHeight = height * ((DisplayUtils.getScreenWidth((Activity) getContext()) / 2)) / width;
                                    // The callback can arrive after listData was cleared or
                                    // shortened by a new query, so the stored index is checked
                                    // against the current size.
                                    if (listData.size() > finalI) {
                                        listData.get(finalI).setScale(scareHeight);
                                        if (mAdapter != null)
                                            mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Builds the grid with two vertical spans and GAP_HANDLING_NONE, then creates the adapter
        // over listData.
        if (mAdapter == null) {
            layoutManager = new RecyclerViewNoBugLinearLayoutManager(2, RecyclerViewNoBugLinearLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(RecyclerViewNoBugLinearLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new ShopAdapter(listData, ifPoints);
            mAdapter.setIfpoins(ifPoints);
            // The empty view is attached only when this first page has no items at build time.
            if (bean == null || (bean != null && bean.size() <= 0)) {
                EmptyViewBuild.build(recyclerView, mAdapter, "暂无商品");
            }
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_size_0),
                    getResources().getDimensionPixelOffset(R.dimen.margin_size_0)));
            recyclerView.setAdapter(mAdapter);
            // Load-more passes no page number, only the current category, company, sort, keyword
            // and points flag.
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPresenter.loadMoreList(cid, companyId, orderStr, tvYhjSs.getText().toString(), ifPoints);
                }
            }, recyclerView);
            // Opens the detail screen with the item id as text and the points flag; quick repeated
            // taps are ignored.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        ShopBean bean = mAdapter.getItem(position);
                        if (!ButCommonUtils.isFastDoubleClick())
                            ShopInfoActivity.toActivity(getActivity(), 0, bean.getId() + "", ifPoints);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With the adapter reused, an empty list shows a toast instead of an empty view.
            if (listData.size() == 0) {
                ToastUtil.show("暂无商品");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrShopList() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void setCanLoadMore(boolean hasLoadMore) {
        mAdapter.setEnableLoadMore(hasLoadMore);
    }

    /**
     * Later page: the new rows are added, and only rows whose scale is still 0 get a cover load.
     * Rows that were already measured are not loaded again.
     */
    @Override
    public void appendShopList(List<ShopBean> bean) {
        listData.addAll(bean);
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getScale() == 0) {
                final int finalI = i;
                Glide.with(getContext())
                        .asBitmap()
                        .load(ImageUtils.getImageUrl(listData.get(i).getCover()))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                int scareHeight = height * (DisplayUtils.getScreenWidth((Activity) getContext()) / 2) / width;
                                if (listData.size() > finalI) {
                                    listData.get(finalI).setScale(scareHeight);
                                }

                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        }
        mAdapter.notifyDataSetChanged();
        // Tells the adapter this page has finished, so scrolling can request the next one.
        mAdapter.loadMoreComplete();
    }


    /**
     * Categories fetched by the presenter: adds the id-0 entry, then the fetched list, then
     * selects oldPos and derives cid from it.
     */
    @Override
    public void showClassifyList(List<classifyDto> bean) {
        calssifyList.add(new classifyDto(0, "全部"));
        if (bean != null) {
            calssifyList.addAll(bean);
        }
        cid = "" + calssifyList.get(oldPos).getId();
        calssifyList.get(oldPos).setIfchoose(true);
        // The list emptied in onResume, or not loaded yet, loads for this category once
        // onLazyInitData has run.
        if (listData.size() <= 0 && companyId != null) {
            mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), false);
        }
        //显示分类数据
        if (mOptionAdapter == null) {
            mOptionAdapter = new caidanAdapter(calssifyList);
            RecyclerViewBugLinearLayoutManager layoutmanager = new RecyclerViewBugLinearLayoutManager(mActivity);
            layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            caidan.setLayoutManager(layoutmanager);
            caidan.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_size_6), getResources().getDimensionPixelOffset(R.dimen.margin_size_6)));
            mOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    calssifyList.get(oldPos).setIfchoose(false);
                    oldPos = position;
                    calssifyList.get(position).setIfchoose(true);
                    mOptionAdapter.setNewData(calssifyList);
                    cid = "" + calssifyList.get(position).getId();
                    listData.clear();
                    mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                }
            });
            caidan.setAdapter(mOptionAdapter);
        } else {
            mOptionAdapter.setNewData(calssifyList);
        }
    }

    /**
     * Swipe refresh empties the rows and reloads with the current filters; the spinner stops in
     * showShopList or showErrShopList.
     */
    @Override
    public void onRefresh() {
        listData.clear();
        mPresenter.loadList(cid, companyId, orderStr, tvYhjSs.getText().toString(), ifPoints);
    }

    @Override
    public void onClick(View v) {
        // The service, phone and top buttons ignore quick repeated taps; the sort label always
        // opens the popup.
        switch (v.getId()) {
            case R.id.img_kf:
                if (!ButCommonUtils.isFastDoubleClick())
                    CustomerServiceActivity.toActivity(getActivity(), 0);
                break;
            case R.id.img_phone:
                if (!ButCommonUtils.isFastDoubleClick())
                    ConstantUtils.callView(imgPhone, getContext());
                break;
            case R.id.img_top:
                if (!ButCommonUtils.isFastDoubleClick())
                    recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_type:
                showChooseWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are filled here from the inflated view, so the other callbacks
        // depend on this having run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The popup is built once, at 35% of the screen width and 30% of its height. Its option
     * listeners are set again on each show, replacing the previous ones.
     */
    public void showChooseWindow() {
        if (mPopupWindow == null) {
            //构建SortPopUpWindow
            mPopupWindow = new BasePopupWindow.Builder(mActivity).setContentViewId(R.layout.popupwindow_item)
                    .setBackgroundDim(false)
                    .setWidth((int) (ScreenUtil.getScreenWidth() * 0.35f))
                    .setHeight((int) (ScreenUtil.getScreenHeight() * 0.3f))
                    .build();
        }
        // Each option stores its sort code from "0" to "4", updates the label, empties the rows
        // and reloads page 1 through getShopList.
        mPopupWindow.getView(R.id.t1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("默认");
                orderStr = "0";
                listData.clear();
                mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.getView(R.id.t2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("销量升序");
                orderStr = "1";
                listData.clear();
                mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.getView(R.id.t3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("销量降序");
                orderStr = "2";
                listData.clear();
                mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.getView(R.id.t4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStr = "3";
                listData.clear();
                mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                tvType.setText("价格升序");
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.getView(R.id.t5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStr = "4";
                listData.clear();
                mPresenter.getShopList(1, cid, companyId, orderStr, tvYhjSs.getText().toString(), true);
                tvType.setText("价格降序");
                mPopupWindow.dismiss();
            }
        });
        // Drops below the sort label, shifted right by 35% of the screen width and down by 4
        // pixels.
        mPopupWindow.showAsDropDown(tvType, (int) (ScreenUtil.getScreenWidth() * 0.35f), 4);
    }
}
