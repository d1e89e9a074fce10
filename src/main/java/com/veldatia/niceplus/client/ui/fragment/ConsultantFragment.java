/*
 * Builds the consultant square screen from one SquareModel, fetched through the injected use case
 * once the activity exists and again on every swipe-to-refresh. Each result replaces `square` and
 * rebuilds the banner pager and the list of consultant groups, with one row per consultant. A
 * Handler-posted runnable moves the banner forward every 5 seconds while there is more than one
 * page, and onDestroy removes it. Tapping a group's "all" view or a consultant row opens another
 * screen by route, passing the group id or the consultant id.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.ConsultantsBean;
import com.veldatia.niceplus.client.model.SquareModel;
import com.veldatia.niceplus.client.ui.adapter.BannerImagePagerAdapter;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ViewUtils;
import com.veldatia.niceplus.client.widgets.TagCloudView;
import com.veldatia.niceplus.domain.interactor.SquareUseCase;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 顾问广场
 */

public class ConsultantFragment extends BaseFragment {

  @Inject
  SquareUseCase squareUseCase;

  @BindView(R.id.tv_title)
  TextView tvTitle;


  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.indicator)
  PageIndicatorView indicator;

  @BindView(R.id.fl_banner)
  FrameLayout flBanner;
  @BindView(R.id.ll_content)
  LinearLayout llContent;

  @BindView(R.id.srl_refresh)
  SwipeRefreshLayout srlRefresh;

  private BannerImagePagerAdapter adapter;
  /**
   * Created on the thread that builds the fragment, so the banner runnable runs on that thread and
   * can touch views.
   */
  private Handler handler = new Handler();
  /**
   * Index of the next banner page to show. startPlayHomeImage sets it back to 0, and the runnable
   * wraps it once it passes the last page.
   */
  private int mCurrentItem = 0;
  /**
   * Null until the first onNext arrives. The runnable and the init methods all read it.
   */
  private SquareModel square;

  /**
   * Each run shows page mCurrentItem, moves it on by one and posts itself again 5000 ms later.
   * With 3 banners it shows 0, 1 and 2; then 3 is greater than 2, so it goes back to 0. A
   * NullPointerException ends the cycle without posting again.
   */
  private Runnable mHomeImageRunnable = new Runnable() {

    @Override
    public void run() {
      try {
        if (square.banners == null || square.banners.size() == 0) {
          return;
        }
        // With a single page the runnable neither changes pages nor posts itself again, so the
        // cycle stops.
        if (adapter != null && adapter.getCount() > 1) {
          if (mCurrentItem > square.banners.size() - 1) {
            mCurrentItem = 0;
          }
          viewPager.setCurrentItem(mCurrentItem, true);
          // The indicator is told the page as well as the pager, so the dots follow the automatic
          // moves.
          indicator.onPageSelected(mCurrentItem);
          mCurrentItem++;
          handler.postDelayed(this, 5000);
        }
      } catch (NullPointerException e) {
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_consultant, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection has to come before loadData, which uses the injected squareUseCase.
    getComponent(UserComponent.class).inject(this);

    initView();
    initToolbar();
    loadData();
  }

  private void initView() {
    srlRefresh.setColorSchemeResources(R.color.chat_nav_bar);
    srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadData();
      }
    });
  }

  private void loadData() {
    // On each result the refresh spinner is stopped, the model is stored, and then the banner and
    // groups are rebuilt from it.
    squareUseCase.execute(new BaseSubscriber<SquareModel>() {
      @Override
      public void onNext(SquareModel squareModel) {
        super.onNext(squareModel);
        srlRefresh.setRefreshing(false);
        square = squareModel;
        initBanner();
        initServiceList();
      }
    });
  }

  /**
   * An empty or missing banner list hides the whole banner frame. Otherwise a new adapter is built
   * for each load.
   */
  private void initBanner() {
    if (square.banners == null || square.banners.size() == 0) {
      flBanner.setVisibility(View.GONE);
    } else {
      flBanner.setVisibility(View.VISIBLE);
      adapter = new BannerImagePagerAdapter(getChildFragmentManager(), square.banners);
      viewPager.setAdapter(adapter);
      indicator.setViewPager(viewPager);
      ViewUtils.setViewScaleHeight(getActivity(), viewPager, 375, 190);
      startPlayHomeImage();
    }
  }

  private void startPlayHomeImage() {
    // Any pending step is removed first. If it stayed, a refresh would start a second chain and
    // the pages would move twice as often.
    handler.removeCallbacks(mHomeImageRunnable);
    if (square.banners.size() > 1) {
      // Each new set of banners starts again from the first page.
      mCurrentItem = 0;
      indicator.setVisibility(View.VISIBLE);
      handler.post(mHomeImageRunnable);
    } else {
      indicator.setVisibility(View.GONE);
    }
  }

  private void initServiceList() {
    // When the groups are missing or empty, the views from the previous load stay on screen.
    if (square.groups != null && square.groups.size() != 0) {
      // Old group views are cleared first so that a refresh replaces them instead of adding a
      // second copy.
      llContent.removeAllViews();
      for (SquareModel.GroupsBean group : square.groups) {
        View groupView = getGroupView(group);
        llContent.addView(groupView);
      }
    }
  }


  /**
   * 顾问分组
   */
  private View getGroupView(final SquareModel.GroupsBean group) {
    // Inflating with a null parent drops the layout_* attributes of the layout's root. The parent
    // LinearLayout supplies default parameters when the view is added.
    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_service_group, null);
    TextView tvServiceGroup = (TextView) itemView.findViewById(R.id.tv_service_group);
    LinearLayout llConsultant = (LinearLayout) itemView.findViewById(R.id.ll_consultant);
    TextView tvAll = (TextView) itemView.findViewById(R.id.tv_all);
    tvServiceGroup.setText(group.title);

    // A group with no consultants still shows its title and its "all" link.
    if (group.consultants != null && group.consultants.size() > 0) {
      for (ConsultantsBean consultant : group.consultants) {
        View consultantView = getConsultantView(consultant);
        llConsultant.addView(consultantView);
      }
    }

    tvAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseCompatActivity) activity).getActivityRoute("activity://ConsultantListActivity")
                .withParams("KEY_GROUP_ID", group.id)
                .open();

      }
    });

    return itemView;
  }

  /**
   * 顾问
   */
  private View getConsultantView(final ConsultantsBean consultant) {
    View view = LayoutInflater.from(activity).inflate(R.layout.item_consultant, null);
    ImageView ivConsultantAvatar = (ImageView) view.findViewById(R.id.iv_consultant_avatar);
    TextView tvConsultantName = (TextView) view.findViewById(R.id.tv_consultant_name);
    TagCloudView tagConsultant = (TagCloudView) view.findViewById(R.id.tcv_consultant);
    TextView tvServiceDesc = (TextView) view.findViewById(R.id.tv_service_desc);

    ImageLoader.loadCircleAvatar(consultant.avatar_url, ivConsultantAvatar);
    tvConsultantName.setText(consultant.name);
    tvServiceDesc.setText(consultant.good_at);
    if (consultant.stamps != null && consultant.stamps.size() > 0) {
      List<String> tags = new ArrayList<>();
      // At most two stamp titles are shown. With 5 stamps the first 2 are used; with 1 stamp just
      // that one.
      int size = consultant.stamps.size() > 2 ? 2 : consultant.stamps.size();
      for (int i = 0; i < size; i++) {
        tags.add(consultant.stamps.get(i).title);
      }
      // When there are no stamps, setTags is never called and the tag view keeps its inflated
      // state.
      tagConsultant.setTags(tags);
    }

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseCompatActivity) activity).getActivityRoute("activity://MyAdviserActivity")
                    .withParams("ADVISER_ID", consultant.id)
                    .open();
      }
    });

    return view;
  }

  private void initToolbar() {
    tvTitle.setText("顾问广场");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes pending banner steps so the runnable does not run after the fragment is destroyed.
    if (mHomeImageRunnable != null) {
      handler.removeCallbacks(mHomeImageRunnable);
    }

    if (!isDetached() && getActivity() == null) {
    }
  }

  /**
   * Takes no arguments: the data is loaded after the activity is created.
   */
  public static ConsultantFragment getInstance() {
    return new ConsultantFragment();
  }
}
