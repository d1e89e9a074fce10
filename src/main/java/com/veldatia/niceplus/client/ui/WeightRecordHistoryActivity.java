/*
 * Shows the user's weight records as a scrolling list that loads further pages on demand. onCreate
 * binds views, injects the use case, builds the adapter and scroll listener, then requests the
 * first page. Each load goes through requestData, which passes the current page number to the use
 * case and, on success, appends the page to the list the adapter holds and asks the adapter to
 * redraw.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.WeightRecord;
import com.veldatia.niceplus.client.ui.adapter.WeightRecordItem;
import com.veldatia.niceplus.client.widgets.OnRecyclerLoadMoreListener;
import com.veldatia.niceplus.domain.interactor.WeightRecordUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

@RouterMap("activity://WeightRecordHistoryActivity")
public class WeightRecordHistoryActivity extends BaseToolBarActivity {

    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    private WeightRecordAdapter mAdapter;
    /**
     * Same list instance the adapter is built with, so appending here and notifying is enough to
     * show new rows.
     */
    private List<WeightRecord.WeightRecordItemModel> mDataList = new ArrayList<>();

    @Inject
    WeightRecordUseCase recordUseCase;
    /**
     * Next page to fetch, starting at 1 and raised only after a page that returned items.
     */
    private int mPage = 1;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_weight_record_history );
        ButterKnife.bind( this );
        // Injection runs before requestData, which needs recordUseCase.
        initInject();
        initView();
        setToolbarTitle( "体重记录" );
        requestData();
    }

    private void initView() {
        mAdapter = new WeightRecordAdapter( mDataList );
        rvContent.setLayoutManager( new LinearLayoutManager( this ) );
        rvContent.setAdapter( mAdapter );
        // Each onLoadMore from this listener fetches the page held in mPage.
        rvContent.addOnScrollListener( new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        } );
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent( getApplicationComponent() )
                .activityModule( getActivityModule() )
                .build()
                .inject( this );
    }

    /**
     * Fetches page mPage. A non-empty result is appended to the list, that page reversed, and
     * advances mPage. An empty or null list keeps the items and page, so the next call asks for
     * the same page.
     */
    private void requestData() {
        recordUseCase.setParam( mPage );
        recordUseCase.execute( new BaseCompatActivity.BaseSubscriber<WeightRecord>() {
            @Override
            public void onNext( WeightRecord weightRecord ) {
                super.onNext( weightRecord );
                // Example: page 2 returning records A, B, C adds C, B, A after the rows already
                // shown and sets mPage to 3.
                if ( weightRecord.weights != null && weightRecord.weights.size() > 0 ) {
                    Collections.reverse( weightRecord.weights );
                    mDataList.addAll( weightRecord.weights );
                    mPage++;
                }
                // Redraws even when nothing was added.
                mAdapter.notifyDataSetChanged();
            }
        } );
    }

    class WeightRecordAdapter extends CommonRcvAdapter<WeightRecord.WeightRecordItemModel> {

        public WeightRecordAdapter( @Nullable List<WeightRecord.WeightRecordItemModel> data ) {
            super( data );
        }

        @NonNull
        @Override
        public AdapterItem createItem( Object type ) {
            return new WeightRecordItem( activity );
        }
    }
}
