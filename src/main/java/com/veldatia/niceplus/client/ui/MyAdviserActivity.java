/*
 * Shows an adviser's profile, fetched by the id passed in the intent, and lets the user follow or
 * unfollow, chat, share, and accept or decline a stage preparation when its id is passed. onCreate
 * injects the use cases, reads both intent ids and calls getInfo. getInfo stores the result in
 * info, which refreshView and its init helpers render. Button handlers run more use cases, and
 * their success callbacks update the views, info.favorite and post EventBus events. Several
 * handlers check info for null because taps can arrive before the profile has loaded.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.event.CollectConsultantEvent;
import com.veldatia.niceplus.client.event.StagePrepEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.AdviserInfo;
import com.veldatia.niceplus.client.model.ConsultantTalk;
import com.veldatia.niceplus.client.model.StagePrepModel;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ShareUtils;
import com.veldatia.niceplus.client.widgets.TagCloudView;
import com.veldatia.niceplus.domain.interactor.AdviserInfoUseCase;
import com.veldatia.niceplus.domain.interactor.CollectConsultantUseCase;
import com.veldatia.niceplus.domain.interactor.ConsultantTalkUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteCollectConsultantUseCase;
import com.veldatia.niceplus.domain.interactor.StagePrepsUseCase;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@RouterMap( "activity://MyAdviserActivity" )
public class MyAdviserActivity extends BaseToolBarActivity {

    /**
     * Intent extra keys; when absent, ADVISER_ID reads as -1 and STAGE_PREP_ID as 0.
     */
    public static final  String ADVISER_ID    = "ADVISER_ID";
    public static final  String STAGE_PREP_ID = "STAGE_PREP_ID";
    @Inject              AdviserInfoUseCase          adviserInfoUseCase;
    @Inject              StagePrepsUseCase           stageUseCase;
    @Inject              CollectConsultantUseCase    collectUseCase;
    @Inject              DeleteCollectConsultantUseCase deleteCollectUseCase;
    @Inject              ConsultantTalkUseCase          consultantTalkUseCase;
    @BindView (R.id.iv_adviser_avatar) ImageView           ivAdviserAvatar;
    @BindView (R.id.tv_adviser_name) TextView              tvAdviserName;
    @BindView (R.id.tv_subtitle) TextView                  tvSubtitle;
    @BindView (R.id.tv_adviser_des) TextView               tvAdviserDes;
    @BindView (R.id.tv_favorite) TextView                  tvFavorite;
    @BindView (R.id.ll_certification) LinearLayout         llCertification;
    @BindView (R.id.ll_tags) LinearLayout                  llTags;
    @BindView (R.id.ll_service) LinearLayout               llService;
    @BindView (R.id.ll_service_sku) LinearLayout           llServiceSku;
    @BindView (R.id.ll_bottom) LinearLayout                llBottom;
    @BindView (R.id.tv_adviser_term) TextView              tvAdviserTerm;
    @BindView (R.id.tv_adviser_time) TextView              tvAdviserTime;
    @BindView (R.id.layout_service) LinearLayout           layoutService;
    @BindView (R.id.verify_container) LinearLayout         verifyContainer;
    @BindView (R.id.tcv_consultant) TagCloudView           tcvTag;

    /**
     * Passed to every call that targets this adviser: the profile, follow, unfollow and talk
     * lookup use cases.
     */
    private int         adviserId;
    /**
     * A value of zero or less means no pending stage preparation, which keeps the accept and
     * decline bar hidden.
     */
    private int         stagePrepId;
    /**
     * Null until the profile request delivers; refreshView, sharing, following and chat all read
     * it.
     */
    private AdviserInfo info;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_adviser);
        ButterKnife.bind(this);
        // Injection has to come before getInfo, which uses the injected adviserInfoUseCase.
        DaggerUserComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
        adviserId = getIntent().getIntExtra(ADVISER_ID, -1);
        stagePrepId = getIntent().getIntExtra(STAGE_PREP_ID, 0);
        getInfo();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_share:
                // A share tap before the profile loads does nothing but still consumes the menu
                // event.
                if (info != null) {
                    ShareUtils.shareUrl(activity, info.name, info.introduction, info.avatar_url,
                            ShareUtils.getConsultantUrl(info.id));
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void getInfo() {
        // The id is set on the use case before execute, since execute takes only the subscriber.
        adviserInfoUseCase.setId(adviserId);
        adviserInfoUseCase.execute(new BaseSubscriber<AdviserInfo>() {
            @Override
            public void onNext( AdviserInfo adviserInfo ) {
                super.onNext(adviserInfo);
                info = adviserInfo;
                refreshView();
            }
        });
    }

    private void refreshView() {
        if (info != null) {
            tvAdviserName.setText(info.name);
            tvSubtitle.setText(info.good_at);
            ImageLoader.loadCircleAvatar(info.avatar_url, ivAdviserAvatar);
            tvAdviserDes.setText(info.introduction);
            initCertifications();
            // The service block shows only for an existing service whose stage_type is not 2. For
            // example, stage_type 1 shows remaining days and the period, while 2 or a null service
            // hides it.
            if (info.service != null && info.service.stage_type != 2) {
                layoutService.setVisibility(View.VISIBLE);
                tvAdviserTerm.setText("离服务到期还有："+info.service.remain_days+"天");
                tvAdviserTime.setText("服务时间："+info.service.period);
            } else {
                layoutService.setVisibility(View.GONE);
            }
            // This only shows the bar and never hides it; handleStagePrep hides it once an answer
            // succeeds.
            if (stagePrepId > 0) {
                llBottom.setVisibility(View.VISIBLE);
            }
            initTags();
            initServiceSku();
            // The label follows info.favorite; favorite and deleteFavorite later change both
            // together.
            if (info.favorite) {
                tvFavorite.setText("取消关注");
            } else {
                tvFavorite.setText("+关注");
            }
        }
    }

    private void initCertifications() {
        // A null or empty list hides the section. Otherwise old rows are removed first, so a
        // second render does not duplicate them.
        if (info.certifications == null || info.certifications.size() == 0) {
            llCertification.setVisibility(View.GONE);
        } else {
            llCertification.setVisibility(View.VISIBLE);
            verifyContainer.removeAllViews();
            AdviserInfo.CertificationsEntity c;
            for (int i = 0; i < info.certifications.size(); i++) {
                c = info.certifications.get(i);
                // Inflated without a parent, so the row gets addView's default layout params
                // rather than the params on the item layout's root.
                View itemView =
                        LayoutInflater.from(activity).inflate(R.layout.view_verify_item, null);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                ImageView ivIcon = itemView.findViewById(R.id.iv_indicate);
                tvTitle.setText(c.title);
                ivIcon.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.mipmap.ic_advise_verify));
                verifyContainer.addView(itemView);
            }
        }
    }

    private void initServiceSku() {
        if (info.service_skus == null || info.service_skus.size() == 0) {
            llService.setVisibility(View.GONE);
            return;
        }
        llService.setVisibility(View.VISIBLE);
        // Clearing first keeps a second refresh from duplicating service rows.
        llServiceSku.removeAllViews();
        for (AdviserInfo.ServiceSku sku : info.service_skus) {
            View view = getServiceItemView(sku);
            llServiceSku.addView(view);
        }
    }

    private View getServiceItemView( final AdviserInfo.ServiceSku sku ) {
        // Builds one clickable row per sku; it is called once for each entry in initServiceSku.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.view_service_item, null);
        TextView tvServiceName = itemView.findViewById(R.id.tv_service_name);
        TextView tvServicePrice = itemView.findViewById(R.id.tv_service_price);
        tvServiceName.setText(sku.name);
        tvServicePrice.setText(sku.price);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Opens the service detail screen for this sku's id; sku is final so the listener
                // can capture it.
                activity.getActivityRoute("activity://ServiceDetailActivity").withParams
                        ("KEY_SKU_ID", sku.id).open();
            }
        });
        return itemView;
    }

    private void initTags() {
        // Only stamp titles reach the tag cloud, and a fresh list is built on every render.
        if (info.stamps == null || info.stamps.size() == 0) {
            llTags.setVisibility(View.GONE);
            return;
        }
        llTags.setVisibility(View.VISIBLE);
        List<String> tags = new ArrayList<>();
        for (AdviserInfo.StampsBean tag : info.stamps) {
            tags.add(tag.title);
        }
        tcvTag.setTags(tags);
    }

    @OnClick( { R.id.btn_chat, R.id.btn_accept, R.id.tv_favorite, R.id.btn_refuse, R.id
            .iv_adviser_avatar } )
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.iv_adviser_avatar:
                if (info != null) {
                    LargeImageActivity.comeOnBaby(activity, info.avatar_url);
                }
                break;
            case R.id.tv_favorite:
                if (info != null) {
                    // Following happens at once, while unfollowing first asks for confirmation
                    // through showConfirmDialog.
                    if (!info.favorite) {
                        favorite();
                    } else {
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.btn_chat:
                goChat();
                break;
            case R.id.btn_refuse:
                handleStagePrep(false);
                break;
            case R.id.btn_accept:
                handleStagePrep(true);
                break;
        }
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认对取消顾问关注吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                deleteFavorite();
            }
        });
        // A null listener on the negative button just dismisses the dialog without unfollowing.
        builder.setNegativeButton("取消", null);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void goChat() {
        if (info != null) {
            // A stored talk id above 0 opens chat directly. Otherwise the talk is requested for
            // this adviser, and the chat then opens with the returned talk's id and title instead
            // of the adviser's name.
            if (info.service != null && info.service.talk_id > 0) {
                activity.getActivityRoute("activity://adviserChat").withParams("KEY_TALK_ID",
                        info.service.talk_id).withParams("KEY_TITLE",
                        info.name).open();
            } else {
                consultantTalkUseCase.setId(adviserId);
                consultantTalkUseCase.execute(new BaseSubscriber<ConsultantTalk>() {
                    @Override
                    public void onNext( ConsultantTalk consultantTalk ) {
                        super.onNext(consultantTalk);
                        activity.getActivityRoute("activity://adviserChat").withParams("KEY_TALK_ID",
                                consultantTalk.talk.id).withParams("KEY_TITLE",
                                consultantTalk.talk.title).open();
                    }
                });

            }
        }
    }

    private void deleteFavorite() {
        deleteCollectUseCase.setParams(adviserId);
        deleteCollectUseCase.execute(new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext( JsonObject jsonObject ) {
                super.onNext(jsonObject);
                tvFavorite.setText("+关注");
                // The local flag changes only after the server call succeeds, so the next tap on
                // tv_favorite takes the right branch.
                info.favorite = false;
                // Notifies any EventBus subscriber that this user's followed advisers changed.
                EventBus.getDefault().post(new CollectConsultantEvent());
            }
        });
    }

    private void favorite() {
        collectUseCase.setParams(adviserId);
        collectUseCase.execute(new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext( JsonObject jsonObject ) {
                super.onNext(jsonObject);
                tvFavorite.setText("取消关注");
                info.favorite = true;
                EventBus.getDefault().post(new CollectConsultantEvent());
                ToastUtils.showToast("已添加成功，您可以至我的顾问页面查看。");
            }
        });
    }

    private void handleStagePrep( final boolean accept ) {
        // The accept flag decides both the answer sent for stagePrepId and whether a chat opens
        // afterwards.
        stageUseCase.setParams(stagePrepId, accept);
        stageUseCase.execute(new BaseSubscriber<StagePrepModel>() {
            @Override
            public void onNext( StagePrepModel stagePrepModel ) {
                super.onNext(stagePrepModel);
                // Only acceptance opens the chat, using the talk id from the response and the
                // adviser's name as the title.
                if (accept) {
                    activity.getActivityRoute("activity://adviserChat").withParams("KEY_TALK_ID",
                            stagePrepModel.talk_id).withParams("KEY_TITLE",
                            info.name).open();
                }
                // Hidden after either answer succeeds, so the buttons disappear once the server
                // has taken the response.
                llBottom.setVisibility(View.GONE);
                EventBus.getDefault().post(new StagePrepEvent());
            }
        });
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which needs them to complete share flows started from
        // the share menu.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
