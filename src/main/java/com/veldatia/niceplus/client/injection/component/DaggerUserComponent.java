/*
 * Connects the app's screens to their use cases. A Builder collects an ApplicationComponent and
 * three modules, and build() checks or defaults them before constructing the component.
 * initialize() then turns them into providers and member injectors held in fields. Objects from
 * the parent (the four APIs, two repositories, Context and the two executor types) arrive through
 * small Factory adapters that ask ApplicationComponent on each get(). Use cases are built from
 * those adapters, and screen injectors combine use-case providers with the injector of their
 * superclass. Each inject overload hands its screen to the matching prebuilt injector.
 */
package com.veldatia.niceplus.client.injection.component;

import android.content.Context;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseCompatActivity_MembersInjector;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.module.ActivityModule;
import com.veldatia.niceplus.client.injection.module.SystemModule;
import com.veldatia.niceplus.client.injection.module.SystemModule_ProvideUpgradeUseCaseFactory;
import com.veldatia.niceplus.client.injection.module.UserModule;
import com.veldatia.niceplus.client.injection.module.UserModule_ProvideLoginUseCaseFactory;
import com.veldatia.niceplus.client.navigation.Navigator_Factory;
import com.veldatia.niceplus.client.ui.AddressEditActivity;
import com.veldatia.niceplus.client.ui.AddressEditActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.AddressListActivity;
import com.veldatia.niceplus.client.ui.AddressListActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.AdviserChatActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.AdviserListActivity;
import com.veldatia.niceplus.client.ui.BasePayActivity;
import com.veldatia.niceplus.client.ui.BasePayActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.CartActivity;
import com.veldatia.niceplus.client.ui.CartActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.CetificationIdActivity;
import com.veldatia.niceplus.client.ui.CetificationIdActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ChangePhoneActivity;
import com.veldatia.niceplus.client.ui.ChangePhoneActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.CollectMessageActivity;
import com.veldatia.niceplus.client.ui.CollectMessageActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.CompleteRegisterActivity;
import com.veldatia.niceplus.client.ui.CompleteRegisterActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ConsultantListActivity;
import com.veldatia.niceplus.client.ui.ConsultantListActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ForgetPasswordActivity;
import com.veldatia.niceplus.client.ui.ForgetPasswordActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.HomeActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.OrderDetailActivity;
import com.veldatia.niceplus.client.ui.OrderDetailActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.OrderEditActivity;
import com.veldatia.niceplus.client.ui.OrderEditActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.OrderListActivity;
import com.veldatia.niceplus.client.ui.OrderListActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ProductDetailActivity;
import com.veldatia.niceplus.client.ui.ProductDetailActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ProductOrderDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderDetailActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.RobotChatActivity;
import com.veldatia.niceplus.client.ui.RobotChatActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.ShipmentsActivity;
import com.veldatia.niceplus.client.ui.ShipmentsActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.UserProfileActivity;
import com.veldatia.niceplus.client.ui.UserProfileActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.VerifiPhoneActivity;
import com.veldatia.niceplus.client.ui.VerifiPhoneActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.WeightRecordHistoryActivity;
import com.veldatia.niceplus.client.ui.WeightRecordHistoryActivity_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.AddAdviserListFragment;
import com.veldatia.niceplus.client.ui.fragment.AddAdviserListFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.AdviserFragment;
import com.veldatia.niceplus.client.ui.fragment.AdviserFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.CaptchaLoginFragment;
import com.veldatia.niceplus.client.ui.fragment.CaptchaLoginFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.ConsultantFragment;
import com.veldatia.niceplus.client.ui.fragment.ConsultantFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.LikeAdviserListFragment;
import com.veldatia.niceplus.client.ui.fragment.LikeAdviserListFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.MainFragment;
import com.veldatia.niceplus.client.ui.fragment.MainFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.MyFragment;
import com.veldatia.niceplus.client.ui.fragment.MyFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.OrderListFragment;
import com.veldatia.niceplus.client.ui.fragment.OrderListFragment_MembersInjector;
import com.veldatia.niceplus.client.ui.fragment.PasswordLoginFragment;
import com.veldatia.niceplus.client.ui.fragment.PasswordLoginFragment_MembersInjector;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper_Factory;
import com.veldatia.niceplus.data.api.NiceApi;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.data.api.RecordApi;
import com.veldatia.niceplus.data.api.StatusApi;
import com.veldatia.niceplus.domain.interactor.AddIdCardsUseCase;
import com.veldatia.niceplus.domain.interactor.AddIdCardsUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.AddProductCartUseCase;
import com.veldatia.niceplus.domain.interactor.AddProductCartUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.AddressListUseCase;
import com.veldatia.niceplus.domain.interactor.AddressListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.AdviserInfoUseCase;
import com.veldatia.niceplus.domain.interactor.AdviserInfoUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.AdviserListUseCase;
import com.veldatia.niceplus.domain.interactor.AdviserListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.BatchRemoveCartUseCase;
import com.veldatia.niceplus.domain.interactor.BatchRemoveCartUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CartListUseCase;
import com.veldatia.niceplus.domain.interactor.CartListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ChangeUserProfileUseCase;
import com.veldatia.niceplus.domain.interactor.ChangeUserProfileUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ClearCartUseCase;
import com.veldatia.niceplus.domain.interactor.ClearCartUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CollectConsultantListUseCase;
import com.veldatia.niceplus.domain.interactor.CollectConsultantListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CollectConsultantUseCase;
import com.veldatia.niceplus.domain.interactor.CollectConsultantUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CollectMessageListUseCase;
import com.veldatia.niceplus.domain.interactor.CollectMessageListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CollectMessageUseCase;
import com.veldatia.niceplus.domain.interactor.CollectMessageUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CommonLoginUseCase;
import com.veldatia.niceplus.domain.interactor.CommonLoginUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.CommonRequestCode;
import com.veldatia.niceplus.domain.interactor.CommonRequestCode_Factory;
import com.veldatia.niceplus.domain.interactor.ConsultantListUseCase;
import com.veldatia.niceplus.domain.interactor.ConsultantListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ConsultantTalkUseCase;
import com.veldatia.niceplus.domain.interactor.ConsultantTalkUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.DeleteAddressUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteAddressUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.DeleteCollectConsultantUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteCollectConsultantUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.DeleteCollectMessageUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteCollectMessageUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.DeleteTalkUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteTalkUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.FinishResetPwdUseCase;
import com.veldatia.niceplus.domain.interactor.FinishResetPwdUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ForgetPwdUseCase;
import com.veldatia.niceplus.domain.interactor.ForgetPwdUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.IdCardUseCase;
import com.veldatia.niceplus.domain.interactor.IdCardUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.LoginUseCase;
import com.veldatia.niceplus.domain.interactor.ModifyCartUseCase;
import com.veldatia.niceplus.domain.interactor.ModifyCartUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.OrderCancelUseCase;
import com.veldatia.niceplus.domain.interactor.OrderCancelUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.OrderDetailUseCase;
import com.veldatia.niceplus.domain.interactor.OrderDetailUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.OrderListUseCase;
import com.veldatia.niceplus.domain.interactor.OrderListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.OrderPreviewUseCase;
import com.veldatia.niceplus.domain.interactor.OrderPreviewUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.OrderResultUseCase;
import com.veldatia.niceplus.domain.interactor.OrderResultUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.PayResultUseCase;
import com.veldatia.niceplus.domain.interactor.PayResultUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.PostAddressUseCase;
import com.veldatia.niceplus.domain.interactor.PostAddressUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.PostProductOrderUseCase;
import com.veldatia.niceplus.domain.interactor.PostProductOrderUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ProductDetailUseCase;
import com.veldatia.niceplus.domain.interactor.ProductDetailUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.PutAddressUseCase;
import com.veldatia.niceplus.domain.interactor.PutAddressUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.PutIdCardsUseCase;
import com.veldatia.niceplus.domain.interactor.PutIdCardsUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ReadMessageUseCase;
import com.veldatia.niceplus.domain.interactor.ReadMessageUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.RegionListUseCase;
import com.veldatia.niceplus.domain.interactor.RegionListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.RegisterUsecase;
import com.veldatia.niceplus.domain.interactor.RegisterUsecase_Factory;
import com.veldatia.niceplus.domain.interactor.RemoveCartUseCase;
import com.veldatia.niceplus.domain.interactor.RemoveCartUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.RequestCaptchaUseCase;
import com.veldatia.niceplus.domain.interactor.RequestCaptchaUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ServiceDetailUseCase;
import com.veldatia.niceplus.domain.interactor.ServiceDetailUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ServiceGroupUseCase;
import com.veldatia.niceplus.domain.interactor.ServiceGroupUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.ShipmentListUseCase;
import com.veldatia.niceplus.domain.interactor.ShipmentListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.SquareUseCase;
import com.veldatia.niceplus.domain.interactor.SquareUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.StagePrepsUseCase;
import com.veldatia.niceplus.domain.interactor.StagePrepsUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.StartRobotChatUseCase;
import com.veldatia.niceplus.domain.interactor.StartRobotChatUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.TalkListUseCase;
import com.veldatia.niceplus.domain.interactor.TalkListUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.TalkMsgUseCase;
import com.veldatia.niceplus.domain.interactor.TalkMsgUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.UpgradeUseCase;
import com.veldatia.niceplus.domain.interactor.UserChatInfoUseCase;
import com.veldatia.niceplus.domain.interactor.UserChatInfoUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.VerifiPhoneUseCase;
import com.veldatia.niceplus.domain.interactor.VerifiPhoneUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.WeightRecordUseCase;
import com.veldatia.niceplus.domain.interactor.WeightRecordUseCase_Factory;
import com.veldatia.niceplus.domain.repository.SystemRepository;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Most use-case providers read this one. It holds no instance itself, because its get() asks
   * ApplicationComponent.niceApi() every time it is called.
   */
  private Provider<NiceApi> niceApiProvider;

  /**
   * This field and postExecutionThreadProvider go, as a pair, to every use-case factory and to
   * both module-provided use cases. Every use case here therefore gets its executors from the
   * parent component.
   */
  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Only the BaseCompatActivity injector reads this provider. Through that injector it still
   * reaches every activity injected by this component.
   */
  private Provider<UserChatInfoUseCase> userChatInfoUseCaseProvider;

  /**
   * Two injectors share this provider: the base activity injector and MyFragment's injector. The
   * provider is not scoped, so sharing it does not mean they share one instance.
   */
  private Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  /**
   * Root of the activity chain. Every activity injector here reaches it, either directly through
   * delegatingTo or through baseToolBarActivityMembersInjector or basePayActivityMembersInjector.
   */
  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

  /**
   * This injector only forwards to the BaseCompatActivity injector, so it adds no values of its
   * own. Most activity injectors use it as their superclass link.
   */
  private MembersInjector<BaseToolBarActivity> baseToolBarActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Feeds the account flows: captcha, phone verification, registration, both password-reset steps,
   * the common request-code use case and the common login use case.
   */
  private Provider<PassportApi> passportApiProvider;

  private Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider;

  private Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider;

  private MembersInjector<VerifiPhoneActivity> verifiPhoneActivityMembersInjector;

  private Provider<TalkListUseCase> talkListUseCaseProvider;

  /**
   * Only the ACacheWrapper factory reads this provider.
   */
  private Provider<Context> contextProvider;

  /**
   * One of three scoped providers in this component. It builds a single ACacheWrapper per
   * component, which every screen that asks for the cache then shares.
   */
  private Provider<ACacheWrapper> aCacheWrapperProvider;

  private Provider<DeleteTalkUseCase> deleteTalkUseCaseProvider;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  private Provider<AdviserListUseCase> adviserListUseCaseProvider;

  private MembersInjector<MyFragment> myFragmentMembersInjector;

  /**
   * Declared here but assigned near the top of initialize(), because GetUserProfileUseCase_Factory
   * reads it there.
   */
  private Provider<StatusApi> statusApiProvider;

  private Provider<TalkMsgUseCase> talkMsgUseCaseProvider;

  private Provider<SendMsgUseCase> sendMsgUseCaseProvider;

  private Provider<ReadMessageUseCase> readMessageUseCaseProvider;

  private Provider<CollectMessageUseCase> collectMessageUseCaseProvider;

  private MembersInjector<AdviserChatActivity> adviserChatActivityMembersInjector;

  private Provider<RegisterUsecase> registerUsecaseProvider;

  private MembersInjector<CompleteRegisterActivity> completeRegisterActivityMembersInjector;

  private Provider<ForgetPwdUseCase> forgetPwdUseCaseProvider;

  private Provider<FinishResetPwdUseCase> finishResetPwdUseCaseProvider;

  private MembersInjector<ForgetPasswordActivity> forgetPasswordActivityMembersInjector;

  private Provider<ChangeUserProfileUseCase> changeUserProfileUseCaseProvider;

  private MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;

  private Provider<StagePrepsUseCase> stagePrepsUseCaseProvider;

  private Provider<AdviserInfoUseCase> adviserInfoUseCaseProvider;

  private Provider<CollectConsultantUseCase> collectConsultantUseCaseProvider;

  private Provider<DeleteCollectConsultantUseCase> deleteCollectConsultantUseCaseProvider;

  private Provider<ConsultantTalkUseCase> consultantTalkUseCaseProvider;

  private MembersInjector<MyAdviserActivity> myAdviserActivityMembersInjector;

  private MembersInjector<AdviserListActivity> adviserListActivityMembersInjector;

  private Provider<ServiceGroupUseCase> serviceGroupUseCaseProvider;

  private MembersInjector<AdviserFragment> adviserFragmentMembersInjector;

  private Provider<ConsultantListUseCase> consultantListUseCaseProvider;

  private MembersInjector<ConsultantListActivity> consultantListActivityMembersInjector;

  private Provider<ServiceDetailUseCase> serviceDetailUseCaseProvider;

  private MembersInjector<ServiceDetailActivity> serviceDetailActivityMembersInjector;

  private Provider<PayResultUseCase> payResultUseCaseProvider;

  /**
   * Middle link of a three-level chain. Four order screens pass through it to reach the tool-bar
   * and base injectors.
   */
  private MembersInjector<BasePayActivity> basePayActivityMembersInjector;

  private Provider<OrderResultUseCase> orderResultUseCaseProvider;

  private MembersInjector<OrderEditActivity> orderEditActivityMembersInjector;

  private Provider<OrderListUseCase> orderListUseCaseProvider;

  private MembersInjector<OrderListActivity> orderListActivityMembersInjector;

  private Provider<OrderDetailUseCase> orderDetailUseCaseProvider;

  private Provider<OrderCancelUseCase> orderCancelUseCaseProvider;

  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

  private Provider<SystemRepository> systemRepositoryProvider;

  private Provider<UpgradeUseCase> provideUpgradeUseCaseProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  /**
   * Only the module-provided LoginUseCase reads this repository provider.
   */
  private Provider<UserRepository> userRepositoryProvider;

  /**
   * The scoped LoginUseCase. Only PasswordLoginFragment's injector receives it.
   */
  private Provider<LoginUseCase> provideLoginUseCaseProvider;

  private MembersInjector<PasswordLoginFragment> passwordLoginFragmentMembersInjector;

  private Provider<CommonRequestCode> commonRequestCodeProvider;

  private Provider<CommonLoginUseCase> commonLoginUseCaseProvider;

  private MembersInjector<CaptchaLoginFragment> captchaLoginFragmentMembersInjector;

  private Provider<CollectMessageListUseCase> collectMessageListUseCaseProvider;

  private Provider<DeleteCollectMessageUseCase> deleteCollectMessageUseCaseProvider;

  private MembersInjector<CollectMessageActivity> collectMessageActivityMembersInjector;

  private Provider<ProductDetailUseCase> productDetailUseCaseProvider;

  private Provider<AddProductCartUseCase> addProductCartUseCaseProvider;

  private Provider<CartListUseCase> cartListUseCaseProvider;

  private MembersInjector<ProductDetailActivity> productDetailActivityMembersInjector;

  private Provider<RemoveCartUseCase> removeCartUseCaseProvider;

  private Provider<BatchRemoveCartUseCase> batchRemoveCartUseCaseProvider;

  private Provider<ClearCartUseCase> clearCartUseCaseProvider;

  private Provider<ModifyCartUseCase> modifyCartUseCaseProvider;

  private MembersInjector<CartActivity> cartActivityMembersInjector;

  private Provider<PostAddressUseCase> postAddressUseCaseProvider;

  private Provider<PutAddressUseCase> putAddressUseCaseProvider;

  private Provider<DeleteAddressUseCase> deleteAddressUseCaseProvider;

  private Provider<RegionListUseCase> regionListUseCaseProvider;

  private MembersInjector<AddressEditActivity> addressEditActivityMembersInjector;

  private Provider<AddressListUseCase> addressListUseCaseProvider;

  private MembersInjector<AddressListActivity> addressListActivityMembersInjector;

  private Provider<OrderPreviewUseCase> orderPreviewUseCaseProvider;

  private Provider<PostProductOrderUseCase> postProductOrderUseCaseProvider;

  private Provider<IdCardUseCase> idCardUseCaseProvider;

  private MembersInjector<ProductOrderEditActivity> productOrderEditActivityMembersInjector;

  private MembersInjector<ProductOrderDetailActivity> productOrderDetailActivityMembersInjector;

  private MembersInjector<ChangePhoneActivity> changePhoneActivityMembersInjector;

  private MembersInjector<OrderListFragment> orderListFragmentMembersInjector;

  private Provider<ShipmentListUseCase> shipmentListUseCaseProvider;

  private MembersInjector<ShipmentsActivity> shipmentsActivityMembersInjector;

  private MembersInjector<AddAdviserListFragment> addAdviserListFragmentMembersInjector;

  private Provider<CollectConsultantListUseCase> collectConsultantListUseCaseProvider;

  private MembersInjector<LikeAdviserListFragment> likeAdviserListFragmentMembersInjector;

  private Provider<StartRobotChatUseCase> startRobotChatUseCaseProvider;

  private MembersInjector<RobotChatActivity> robotChatActivityMembersInjector;

  /**
   * Declared near the end but assigned partway through initialize(), before
   * ChangeUserProfileUseCase_Factory needs it. WeightRecordUseCase reads it later as well.
   */
  private Provider<RecordApi> recordApiProvider;

  private Provider<WeightRecordUseCase> weightRecordUseCaseProvider;

  private MembersInjector<WeightRecordHistoryActivity> weightRecordHistoryActivityMembersInjector;

  private Provider<SquareUseCase> squareUseCaseProvider;

  private MembersInjector<ConsultantFragment> consultantFragmentMembersInjector;

  private Provider<AddIdCardsUseCase> addIdCardsUseCaseProvider;

  private Provider<PutIdCardsUseCase> putIdCardsUseCaseProvider;

  private MembersInjector<CetificationIdActivity> cetificationIdActivityMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build(), which has already
   * validated and defaulted the builder. The assert runs only when the JVM has assertions enabled.
   */
  private DaggerUserComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder. The caller must set activityModule and
   * applicationComponent on it before build() will succeed.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The parameter is final because the anonymous Factory classes below read it. Each Factory
   * copies builder.applicationComponent into its own final field when it is created, so setting a
   * different component on the Builder afterwards leaves this component unchanged. Statement order
   * matters: every create call captures the current value of the fields it is given. If a provider
   * were read before it is assigned, a null would be captured.
   */
  private void initialize(final Builder builder) {  
    // Every parent-supplied type below follows this adapter pattern. get() calls the parent each
    // time and caches nothing. A null answer becomes a NullPointerException right here, when
    // something first asks for the value, rather than a null reaching a use-case constructor.
    this.niceApiProvider = new Factory<NiceApi>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public NiceApi get() {    
        NiceApi returnValue = applicationComponent.niceApi();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // Same adapter for the background executor. It and the next adapter must be assigned before
    // the first use-case factory, which takes both.
    this.threadExecutorProvider = new Factory<ThreadExecutor>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public ThreadExecutor get() {    
        ThreadExecutor returnValue = applicationComponent.threadExecutor();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // Same adapter for the post-execution thread. Like the one above, it is read by every use-case
    // factory that follows.
    this.postExecutionThreadProvider = new Factory<PostExecutionThread>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public PostExecutionThread get() {    
        PostExecutionThread returnValue = applicationComponent.postExecutionThread();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // Every use-case line below follows this pattern. The members injector passed in is a no-op,
    // so construction runs no field injection afterwards. The factory is not wrapped in
    // ScopedProvider, so nothing in this component caches its result. Each get() builds a new use
    // case from the API provider and the two executor providers.
    this.userChatInfoUseCaseProvider = UserChatInfoUseCase_Factory.create(MembersInjectors.<UserChatInfoUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Assigned at this point, ahead of its declared position, because the next line passes it on.
    // Moving it lower would leave GetUserProfileUseCase_Factory holding a null provider.
    this.statusApiProvider = new Factory<StatusApi>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public StatusApi get() {    
        StatusApi returnValue = applicationComponent.statusApi();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // This use case reads through StatusApi, while ChangeUserProfileUseCase further down reads
    // through RecordApi. The two profile calls therefore rely on different parent bindings.
    this.getUserProfileUseCaseProvider = GetUserProfileUseCase_Factory.create(MembersInjectors.<GetUserProfileUseCase>noOp(), DaggerUserComponent.this.statusApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Start of the activity chain. The no-op superclass injector means nothing above
    // BaseCompatActivity gets filled. Navigator_Factory.create() takes no providers, so the
    // Navigator depends on nothing from this graph.
    this.baseCompatActivityMembersInjector = BaseCompatActivity_MembersInjector.create(MembersInjectors.<BaseCompatActivity>noOp(), Navigator_Factory.create(), DaggerUserComponent.this.userChatInfoUseCaseProvider, DaggerUserComponent.this.getUserProfileUseCaseProvider);

    // BaseToolBarActivity, and LoginActivity on the next line, get injectors that only forward to
    // the base injector. Injecting either one fills just the navigator, user-chat-info and
    // user-profile fields.
    this.baseToolBarActivityMembersInjector = MembersInjectors.delegatingTo(DaggerUserComponent.this.baseCompatActivityMembersInjector);
    this.loginActivityMembersInjector = MembersInjectors.delegatingTo(DaggerUserComponent.this.baseCompatActivityMembersInjector);
    // PassportApi adapter. It must come before the seven passport-based use-case factories that
    // read it.
    this.passportApiProvider = new Factory<PassportApi>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public PassportApi get() {    
        PassportApi returnValue = applicationComponent.passportApi();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // This provider and the verify-phone provider on the next line both go to the
    // VerifiPhoneActivity and ChangePhoneActivity injectors.
    this.requestCaptchaUseCaseProvider = RequestCaptchaUseCase_Factory.create(MembersInjectors.<RequestCaptchaUseCase>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.verifiPhoneUseCaseProvider = VerifiPhoneUseCase_Factory.create(MembersInjectors.<VerifiPhoneUseCase>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The superclass injector runs first. Injecting a VerifiPhoneActivity therefore fills the
    // three base fields, then the captcha and verify-phone use cases.
    this.verifiPhoneActivityMembersInjector = VerifiPhoneActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.requestCaptchaUseCaseProvider, DaggerUserComponent.this.verifiPhoneUseCaseProvider);

    this.talkListUseCaseProvider = TalkListUseCase_Factory.create(MembersInjectors.<TalkListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The Context adapter. This component reads it only to build the cache wrapper on the line
    // that follows.
    this.contextProvider = new Factory<Context>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public Context get() {    
        Context returnValue = applicationComponent.context();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // Scoped: the first get() builds one ACacheWrapper from the parent's Context, and every later
    // get() on this component returns that same object. MainFragment, AdviserChatActivity,
    // AddressEditActivity, AddressListActivity and RobotChatActivity thus share one wrapper.
    // Another component built from the same Builder gets a separate one.
    this.aCacheWrapperProvider = ScopedProvider.create(ACacheWrapper_Factory.create(DaggerUserComponent.this.contextProvider));

    this.deleteTalkUseCaseProvider = DeleteTalkUseCase_Factory.create(MembersInjectors.<DeleteTalkUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Fragment chains start from a no-op BaseFragment injector, so fragments receive none of the
    // base activity fields. MainFragment gets the talk list, the shared cache wrapper and talk
    // deletion, in that parameter order.
    this.mainFragmentMembersInjector = MainFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.talkListUseCaseProvider, DaggerUserComponent.this.aCacheWrapperProvider, DaggerUserComponent.this.deleteTalkUseCaseProvider);

    this.adviserListUseCaseProvider = AdviserListUseCase_Factory.create(MembersInjectors.<AdviserListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // This fragment reuses two providers. getUserProfileUseCaseProvider also serves the base
    // activity injector, and adviserListUseCaseProvider also serves AddAdviserListFragment.
    this.myFragmentMembersInjector = MyFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.getUserProfileUseCaseProvider, DaggerUserComponent.this.adviserListUseCaseProvider);

    this.talkMsgUseCaseProvider = TalkMsgUseCase_Factory.create(MembersInjectors.<TalkMsgUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.sendMsgUseCaseProvider = SendMsgUseCase_Factory.create(MembersInjectors.<SendMsgUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.readMessageUseCaseProvider = ReadMessageUseCase_Factory.create(MembersInjectors.<ReadMessageUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.collectMessageUseCaseProvider = CollectMessageUseCase_Factory.create(MembersInjectors.<CollectMessageUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Arguments are positional and must match the order of create's parameters.
    // RobotChatActivity's injector receives these same four message providers in a different
    // order, together with the cache wrapper.
    this.adviserChatActivityMembersInjector = AdviserChatActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.talkMsgUseCaseProvider, DaggerUserComponent.this.sendMsgUseCaseProvider, DaggerUserComponent.this.readMessageUseCaseProvider, DaggerUserComponent.this.collectMessageUseCaseProvider, DaggerUserComponent.this.aCacheWrapperProvider);

    this.registerUsecaseProvider = RegisterUsecase_Factory.create(MembersInjectors.<RegisterUsecase>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Registration needs only one use case on top of the tool-bar chain. That use case reads
    // PassportApi.
    this.completeRegisterActivityMembersInjector = CompleteRegisterActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.registerUsecaseProvider);

    this.forgetPwdUseCaseProvider = ForgetPwdUseCase_Factory.create(MembersInjectors.<ForgetPwdUseCase>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.finishResetPwdUseCaseProvider = FinishResetPwdUseCase_Factory.create(MembersInjectors.<FinishResetPwdUseCase>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Both reset steps read PassportApi. Each injected ForgetPasswordActivity receives one new
    // instance of each step.
    this.forgetPasswordActivityMembersInjector = ForgetPasswordActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.forgetPwdUseCaseProvider, DaggerUserComponent.this.finishResetPwdUseCaseProvider);

    // Assigned here because the next use-case line reads it. WeightRecordUseCase_Factory reuses it
    // near the end of initialize().
    this.recordApiProvider = new Factory<RecordApi>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public RecordApi get() {    
        RecordApi returnValue = applicationComponent.recordApi();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    this.changeUserProfileUseCaseProvider = ChangeUserProfileUseCase_Factory.create(MembersInjectors.<ChangeUserProfileUseCase>noOp(), DaggerUserComponent.this.recordApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The profile screen gets only the change use case directly. Reading the profile comes through
    // the base activity injector's GetUserProfileUseCase.
    this.userProfileActivityMembersInjector = UserProfileActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.changeUserProfileUseCaseProvider);

    this.stagePrepsUseCaseProvider = StagePrepsUseCase_Factory.create(MembersInjectors.<StagePrepsUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.adviserInfoUseCaseProvider = AdviserInfoUseCase_Factory.create(MembersInjectors.<AdviserInfoUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.collectConsultantUseCaseProvider = CollectConsultantUseCase_Factory.create(MembersInjectors.<CollectConsultantUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.deleteCollectConsultantUseCaseProvider = DeleteCollectConsultantUseCase_Factory.create(MembersInjectors.<DeleteCollectConsultantUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.consultantTalkUseCaseProvider = ConsultantTalkUseCase_Factory.create(MembersInjectors.<ConsultantTalkUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Five use cases sit on top of the tool-bar chain, all reading NiceApi. Injecting a
    // MyAdviserActivity sets eight values: three from the base and five here.
    this.myAdviserActivityMembersInjector = MyAdviserActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.stagePrepsUseCaseProvider, DaggerUserComponent.this.adviserInfoUseCaseProvider, DaggerUserComponent.this.collectConsultantUseCaseProvider, DaggerUserComponent.this.deleteCollectConsultantUseCaseProvider, DaggerUserComponent.this.consultantTalkUseCaseProvider);

    // AdviserListActivity injects nothing beyond its base, so its injector forwards to the
    // tool-bar injector. That injector in turn forwards to the base one.
    this.adviserListActivityMembersInjector = MembersInjectors.delegatingTo(DaggerUserComponent.this.baseToolBarActivityMembersInjector);
    this.serviceGroupUseCaseProvider = ServiceGroupUseCase_Factory.create(MembersInjectors.<ServiceGroupUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Gets only the service-group use case; as a fragment it has no base activity fields.
    this.adviserFragmentMembersInjector = AdviserFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.serviceGroupUseCaseProvider);

    this.consultantListUseCaseProvider = ConsultantListUseCase_Factory.create(MembersInjectors.<ConsultantListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Consultant listing uses a single NiceApi use case over the tool-bar chain.
    this.consultantListActivityMembersInjector = ConsultantListActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.consultantListUseCaseProvider);

    this.serviceDetailUseCaseProvider = ServiceDetailUseCase_Factory.create(MembersInjectors.<ServiceDetailUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The service detail screen adds one NiceApi use case to the tool-bar chain.
    this.serviceDetailActivityMembersInjector = ServiceDetailActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.serviceDetailUseCaseProvider);

    this.payResultUseCaseProvider = PayResultUseCase_Factory.create(MembersInjectors.<PayResultUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Middle link of the chain. It runs the tool-bar (and so base) injection, then sets the
    // pay-result use case. Four order screens chain from it and receive PayResultUseCase without
    // listing it themselves.
    this.basePayActivityMembersInjector = BasePayActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.payResultUseCaseProvider);

    this.orderResultUseCaseProvider = OrderResultUseCase_Factory.create(MembersInjectors.<OrderResultUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // A worked trace for OrderEditActivity. The base injector sets the navigator, user chat info
    // and user profile; basePay sets the pay result; this line adds the order result. That makes
    // five values over three levels.
    this.orderEditActivityMembersInjector = OrderEditActivity_MembersInjector.create(DaggerUserComponent.this.basePayActivityMembersInjector, DaggerUserComponent.this.orderResultUseCaseProvider);

    this.orderListUseCaseProvider = OrderListUseCase_Factory.create(MembersInjectors.<OrderListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.orderListActivityMembersInjector = OrderListActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.orderListUseCaseProvider);

    this.orderDetailUseCaseProvider = OrderDetailUseCase_Factory.create(MembersInjectors.<OrderDetailUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.orderCancelUseCaseProvider = OrderCancelUseCase_Factory.create(MembersInjectors.<OrderCancelUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // OrderDetailActivity and ProductOrderDetailActivity receive identical arguments: the pay
    // chain, order detail and order cancel.
    this.orderDetailActivityMembersInjector = OrderDetailActivity_MembersInjector.create(DaggerUserComponent.this.basePayActivityMembersInjector, DaggerUserComponent.this.orderDetailUseCaseProvider, DaggerUserComponent.this.orderCancelUseCaseProvider);

    // SystemRepository adapter. It has to be assigned before the upgrade provider that follows,
    // which captures it.
    this.systemRepositoryProvider = new Factory<SystemRepository>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public SystemRepository get() {    
        SystemRepository returnValue = applicationComponent.systemRepository();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // The UpgradeUseCase that SystemModule provides. It is scoped, so every HomeActivity injected
    // through this component gets the same instance. It reads builder.systemModule, which build()
    // has already defaulted, so it is never null here.
    this.provideUpgradeUseCaseProvider = ScopedProvider.create(SystemModule_ProvideUpgradeUseCaseFactory.create(builder.systemModule, DaggerUserComponent.this.systemRepositoryProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider));

    // HomeActivity's one extra value is the scoped UpgradeUseCase. Injecting it more than once
    // through one component yields the same UpgradeUseCase instance, unlike the unscoped use cases
    // elsewhere.
    this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.provideUpgradeUseCaseProvider);

    // UserRepository adapter. Only the scoped LoginUseCase below reads it.
    this.userRepositoryProvider = new Factory<UserRepository>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public UserRepository get() {    
        UserRepository returnValue = applicationComponent.userRepository();
        if (returnValue == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnValue;
      }
    };

    // Built the same way as the upgrade provider: scoped, and created once per component through
    // builder.userModule. build() sets that module to a new UserModule when the caller gave none,
    // so it is not null here.
    this.provideLoginUseCaseProvider = ScopedProvider.create(UserModule_ProvideLoginUseCaseFactory.create(builder.userModule, DaggerUserComponent.this.userRepositoryProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider));

    this.passwordLoginFragmentMembersInjector = PasswordLoginFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.provideLoginUseCaseProvider);

    // The two passport use cases here are unscoped. CaptchaLoginFragment logs in through them, not
    // through the scoped LoginUseCase.
    this.commonRequestCodeProvider = CommonRequestCode_Factory.create(MembersInjectors.<CommonRequestCode>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.commonLoginUseCaseProvider = CommonLoginUseCase_Factory.create(MembersInjectors.<CommonLoginUseCase>noOp(), DaggerUserComponent.this.passportApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // A fragment chain, so none of the base activity fields are set. It gets the request-code and
    // common-login use cases in that order.
    this.captchaLoginFragmentMembersInjector = CaptchaLoginFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.commonRequestCodeProvider, DaggerUserComponent.this.commonLoginUseCaseProvider);

    this.collectMessageListUseCaseProvider = CollectMessageListUseCase_Factory.create(MembersInjectors.<CollectMessageListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.deleteCollectMessageUseCaseProvider = DeleteCollectMessageUseCase_Factory.create(MembersInjectors.<DeleteCollectMessageUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Message collection pairs a list use case with a delete use case, both reading NiceApi.
    this.collectMessageActivityMembersInjector = CollectMessageActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.collectMessageListUseCaseProvider, DaggerUserComponent.this.deleteCollectMessageUseCaseProvider);

    this.productDetailUseCaseProvider = ProductDetailUseCase_Factory.create(MembersInjectors.<ProductDetailUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.addProductCartUseCaseProvider = AddProductCartUseCase_Factory.create(MembersInjectors.<AddProductCartUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.cartListUseCaseProvider = CartListUseCase_Factory.create(MembersInjectors.<CartListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The cart-list provider is shared with CartActivity's injector. Because it is unscoped, the
    // two screens each get their own CartListUseCase.
    this.productDetailActivityMembersInjector = ProductDetailActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.productDetailUseCaseProvider, DaggerUserComponent.this.addProductCartUseCaseProvider, DaggerUserComponent.this.cartListUseCaseProvider);

    this.removeCartUseCaseProvider = RemoveCartUseCase_Factory.create(MembersInjectors.<RemoveCartUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.batchRemoveCartUseCaseProvider = BatchRemoveCartUseCase_Factory.create(MembersInjectors.<BatchRemoveCartUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.clearCartUseCaseProvider = ClearCartUseCase_Factory.create(MembersInjectors.<ClearCartUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.modifyCartUseCaseProvider = ModifyCartUseCase_Factory.create(MembersInjectors.<ModifyCartUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Five cart use cases: list, single remove, batch remove, clear and modify. Each one is
    // created new for each injected CartActivity.
    this.cartActivityMembersInjector = CartActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.cartListUseCaseProvider, DaggerUserComponent.this.removeCartUseCaseProvider, DaggerUserComponent.this.batchRemoveCartUseCaseProvider, DaggerUserComponent.this.clearCartUseCaseProvider, DaggerUserComponent.this.modifyCartUseCaseProvider);

    this.postAddressUseCaseProvider = PostAddressUseCase_Factory.create(MembersInjectors.<PostAddressUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.putAddressUseCaseProvider = PutAddressUseCase_Factory.create(MembersInjectors.<PutAddressUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.deleteAddressUseCaseProvider = DeleteAddressUseCase_Factory.create(MembersInjectors.<DeleteAddressUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.regionListUseCaseProvider = RegionListUseCase_Factory.create(MembersInjectors.<RegionListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Address editing gets post, put and delete use cases, the shared scoped cache wrapper, and
    // the region list. The region list is also given to AddressListActivity.
    this.addressEditActivityMembersInjector = AddressEditActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.postAddressUseCaseProvider, DaggerUserComponent.this.putAddressUseCaseProvider, DaggerUserComponent.this.deleteAddressUseCaseProvider, DaggerUserComponent.this.aCacheWrapperProvider, DaggerUserComponent.this.regionListUseCaseProvider);

    this.addressListUseCaseProvider = AddressListUseCase_Factory.create(MembersInjectors.<AddressListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The region list, address list and the component's single cache wrapper, in that order, on
    // top of the tool-bar chain.
    this.addressListActivityMembersInjector = AddressListActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.regionListUseCaseProvider, DaggerUserComponent.this.addressListUseCaseProvider, DaggerUserComponent.this.aCacheWrapperProvider);

    this.orderPreviewUseCaseProvider = OrderPreviewUseCase_Factory.create(MembersInjectors.<OrderPreviewUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.postProductOrderUseCaseProvider = PostProductOrderUseCase_Factory.create(MembersInjectors.<PostProductOrderUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.idCardUseCaseProvider = IdCardUseCase_Factory.create(MembersInjectors.<IdCardUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // This injector chains through the pay chain and reuses four providers built for other
    // screens: order result, address list, order preview inputs and the ID-card use case. Only
    // postProductOrderUseCaseProvider and orderPreviewUseCaseProvider are used by this screen
    // alone.
    this.productOrderEditActivityMembersInjector = ProductOrderEditActivity_MembersInjector.create(DaggerUserComponent.this.basePayActivityMembersInjector, DaggerUserComponent.this.orderResultUseCaseProvider, DaggerUserComponent.this.orderPreviewUseCaseProvider, DaggerUserComponent.this.addressListUseCaseProvider, DaggerUserComponent.this.postProductOrderUseCaseProvider, DaggerUserComponent.this.idCardUseCaseProvider);

    // Same inputs as OrderDetailActivity's injector. Each screen still gets its own new use-case
    // instances.
    this.productOrderDetailActivityMembersInjector = ProductOrderDetailActivity_MembersInjector.create(DaggerUserComponent.this.basePayActivityMembersInjector, DaggerUserComponent.this.orderDetailUseCaseProvider, DaggerUserComponent.this.orderCancelUseCaseProvider);

    // Built from exactly the same providers as VerifiPhoneActivity's injector. Changing one
    // screen's needs here does not change the other's.
    this.changePhoneActivityMembersInjector = ChangePhoneActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.requestCaptchaUseCaseProvider, DaggerUserComponent.this.verifiPhoneUseCaseProvider);

    // The order list fragment shares its provider with OrderListActivity, but gets no base
    // activity fields.
    this.orderListFragmentMembersInjector = OrderListFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.orderListUseCaseProvider);

    this.shipmentListUseCaseProvider = ShipmentListUseCase_Factory.create(MembersInjectors.<ShipmentListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The shipments screen gets one NiceApi use case over the tool-bar chain.
    this.shipmentsActivityMembersInjector = ShipmentsActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.shipmentListUseCaseProvider);

    // Reuses the adviser-list provider also given to MyFragment.
    this.addAdviserListFragmentMembersInjector = AddAdviserListFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.adviserListUseCaseProvider);

    this.collectConsultantListUseCaseProvider = CollectConsultantListUseCase_Factory.create(MembersInjectors.<CollectConsultantListUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Liked advisers come from the collected-consultant list use case. As a fragment, it has no
    // base fields.
    this.likeAdviserListFragmentMembersInjector = LikeAdviserListFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.collectConsultantListUseCaseProvider);

    this.startRobotChatUseCaseProvider = StartRobotChatUseCase_Factory.create(MembersInjectors.<StartRobotChatUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // The order here is talkMsg, sendMsg, collectMessage, startRobotChat, readMessage, then cache.
    // AdviserChatActivity's order is different. The Provider types differ, so a swap fails to
    // compile rather than misassigning.
    this.robotChatActivityMembersInjector = RobotChatActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.talkMsgUseCaseProvider, DaggerUserComponent.this.sendMsgUseCaseProvider, DaggerUserComponent.this.collectMessageUseCaseProvider, DaggerUserComponent.this.startRobotChatUseCaseProvider, DaggerUserComponent.this.readMessageUseCaseProvider, DaggerUserComponent.this.aCacheWrapperProvider);

    // One of the two use cases that read RecordApi.
    this.weightRecordUseCaseProvider = WeightRecordUseCase_Factory.create(MembersInjectors.<WeightRecordUseCase>noOp(), DaggerUserComponent.this.recordApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.weightRecordHistoryActivityMembersInjector = WeightRecordHistoryActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.weightRecordUseCaseProvider);

    this.squareUseCaseProvider = SquareUseCase_Factory.create(MembersInjectors.<SquareUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Gets only the square use case, on a no-op BaseFragment chain.
    this.consultantFragmentMembersInjector = ConsultantFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), DaggerUserComponent.this.squareUseCaseProvider);

    this.addIdCardsUseCaseProvider = AddIdCardsUseCase_Factory.create(MembersInjectors.<AddIdCardsUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    this.putIdCardsUseCaseProvider = PutIdCardsUseCase_Factory.create(MembersInjectors.<PutIdCardsUseCase>noOp(), DaggerUserComponent.this.niceApiProvider, DaggerUserComponent.this.threadExecutorProvider, DaggerUserComponent.this.postExecutionThreadProvider);

    // Reuses the ID-card provider also given to ProductOrderEditActivity, then adds the add and
    // put ID-card use cases.
    this.cetificationIdActivityMembersInjector = CetificationIdActivity_MembersInjector.create(DaggerUserComponent.this.baseToolBarActivityMembersInjector, DaggerUserComponent.this.idCardUseCaseProvider, DaggerUserComponent.this.addIdCardsUseCaseProvider, DaggerUserComponent.this.putIdCardsUseCaseProvider);

  }


  /**
   * Java picks the inject overload by static type. A HomeActivity held as a BaseToolBarActivity
   * comes here, and gets only the three base fields, not its UpgradeUseCase.
   */
  @Override
  public void inject(BaseToolBarActivity baseToolBarActivity) {  
    baseToolBarActivityMembersInjector.injectMembers(baseToolBarActivity);
  }

  /**
   * Fills only the base activity fields, since LoginActivity's injector delegates to the base one.
   */
  @Override
  public void inject(LoginActivity loginActivity) {  
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(VerifiPhoneActivity verifiPhoneActivity) {  
    // Fills the base fields, then the captcha and phone-verification use cases.
    verifiPhoneActivityMembersInjector.injectMembers(verifiPhoneActivity);
  }

  @Override
  public void inject(MainFragment mainFragment) {  
    // Fragment injection sets no base activity fields, only MainFragment's three values.
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  @Override
  public void inject(MyFragment myFragment) {  
    myFragmentMembersInjector.injectMembers(myFragment);
  }

  @Override
  public void inject(AdviserChatActivity adviserChatActivity) {  
    adviserChatActivityMembersInjector.injectMembers(adviserChatActivity);
  }

  @Override
  public void inject(CompleteRegisterActivity completeRegisterActivity) {  
    completeRegisterActivityMembersInjector.injectMembers(completeRegisterActivity);
  }

  @Override
  public void inject(ForgetPasswordActivity forgetPasswordActivity) {  
    forgetPasswordActivityMembersInjector.injectMembers(forgetPasswordActivity);
  }

  @Override
  public void inject(UserProfileActivity userProfileActivity) {  
    userProfileActivityMembersInjector.injectMembers(userProfileActivity);
  }

  @Override
  public void inject(MyAdviserActivity myAdviserActivity) {  
    myAdviserActivityMembersInjector.injectMembers(myAdviserActivity);
  }

  @Override
  public void inject(AdviserListActivity adviserListActivity) {  
    // Like LoginActivity, this screen gets only the three base fields.
    adviserListActivityMembersInjector.injectMembers(adviserListActivity);
  }

  @Override
  public void inject(AdviserFragment adviserFragment) {  
    adviserFragmentMembersInjector.injectMembers(adviserFragment);
  }

  @Override
  public void inject(ConsultantListActivity consultantListActivity) {  
    consultantListActivityMembersInjector.injectMembers(consultantListActivity);
  }

  @Override
  public void inject(ServiceDetailActivity serviceDetailActivity) {  
    serviceDetailActivityMembersInjector.injectMembers(serviceDetailActivity);
  }

  @Override
  public void inject(OrderEditActivity orderEditActivity) {  
    // Runs all three levels of the pay chain for the given activity.
    orderEditActivityMembersInjector.injectMembers(orderEditActivity);
  }

  @Override
  public void inject(OrderListActivity orderListActivity) {  
    orderListActivityMembersInjector.injectMembers(orderListActivity);
  }

  @Override
  public void inject(OrderDetailActivity orderDetailActivity) {  
    orderDetailActivityMembersInjector.injectMembers(orderDetailActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {  
    // The only screen that receives the scoped UpgradeUseCase.
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(PasswordLoginFragment passwordLoginFragment) {  
    // The only screen that receives the scoped LoginUseCase.
    passwordLoginFragmentMembersInjector.injectMembers(passwordLoginFragment);
  }

  @Override
  public void inject(CaptchaLoginFragment captchaLoginFragment) {  
    captchaLoginFragmentMembersInjector.injectMembers(captchaLoginFragment);
  }

  @Override
  public void inject(CollectMessageActivity collectMessageActivity) {  
    collectMessageActivityMembersInjector.injectMembers(collectMessageActivity);
  }

  @Override
  public void inject(ProductDetailActivity productDetailActivity) {  
    productDetailActivityMembersInjector.injectMembers(productDetailActivity);
  }

  @Override
  public void inject(CartActivity cartActivity) {  
    cartActivityMembersInjector.injectMembers(cartActivity);
  }

  @Override
  public void inject(AddressEditActivity addressEditActivity) {  
    addressEditActivityMembersInjector.injectMembers(addressEditActivity);
  }

  @Override
  public void inject(AddressListActivity addressListActivity) {  
    addressListActivityMembersInjector.injectMembers(addressListActivity);
  }

  @Override
  public void inject(ProductOrderEditActivity productOrderEditActivity) {  
    // Runs the pay chain, then the five order-edit values.
    productOrderEditActivityMembersInjector.injectMembers(productOrderEditActivity);
  }

  @Override
  public void inject(ProductOrderDetailActivity productOrderDetailActivity) {  
    productOrderDetailActivityMembersInjector.injectMembers(productOrderDetailActivity);
  }

  @Override
  public void inject(ChangePhoneActivity changePhoneActivity) {  
    changePhoneActivityMembersInjector.injectMembers(changePhoneActivity);
  }

  @Override
  public void inject(OrderListFragment orderListFragment) {  
    orderListFragmentMembersInjector.injectMembers(orderListFragment);
  }

  @Override
  public void inject(ShipmentsActivity shipmentsActivity) {  
    shipmentsActivityMembersInjector.injectMembers(shipmentsActivity);
  }

  @Override
  public void inject(AddAdviserListFragment addAdviserListFragment) {  
    addAdviserListFragmentMembersInjector.injectMembers(addAdviserListFragment);
  }

  @Override
  public void inject(LikeAdviserListFragment likeAdviserListFragment) {  
    likeAdviserListFragmentMembersInjector.injectMembers(likeAdviserListFragment);
  }

  @Override
  public void inject(RobotChatActivity robotChatActivity) {  
    // Fills the base fields, then the six chat values, including the shared cache wrapper.
    robotChatActivityMembersInjector.injectMembers(robotChatActivity);
  }

  @Override
  public void inject(WeightRecordHistoryActivity weightRecordHistoryActivity) {  
    weightRecordHistoryActivityMembersInjector.injectMembers(weightRecordHistoryActivity);
  }

  @Override
  public void inject(ConsultantFragment consultantFragment) {  
    consultantFragmentMembersInjector.injectMembers(consultantFragment);
  }

  @Override
  public void inject(CetificationIdActivity cetificationIdActivity) {  
    // Base fields, then three ID-card use cases.
    cetificationIdActivityMembersInjector.injectMembers(cetificationIdActivity);
  }

  /**
   * Collects the inputs for one component. Each setter rejects null at once and returns this for
   * chaining, and a later call replaces the earlier value.
   */
  public static final class Builder {
    /**
     * build() requires this module and throws if it is missing.
     */
    private ActivityModule activityModule;

    /**
     * Optional: build() sets it to a new UserModule when none was given.
     */
    private UserModule userModule;

    private SystemModule systemModule;

    /**
     * Required. Every parent-supplied provider in initialize() reads from it.
     */
    private ApplicationComponent applicationComponent;

    private Builder() {  
    }

    /**
     * Worked order: with only applicationComponent set, build() throws "activityModule must be
     * set" before defaulting anything. With activityModule and applicationComponent set, it
     * creates UserModule and SystemModule, stores them on the Builder and constructs the
     * component. Because those defaults stay stored, a second build() reuses the same module
     * instances but gets new scoped providers.
     */
    public UserComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (systemModule == null) {
        this.systemModule = new SystemModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerUserComponent(this);
    }

    /**
     * The only way to satisfy build()'s first check. Passing null throws a NullPointerException
     * here, so that check can only fail when this setter was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {  
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Replaces the default module that build() would otherwise create.
     */
    public Builder userModule(UserModule userModule) {  
      if (userModule == null) {
        throw new NullPointerException("userModule");
      }
      this.userModule = userModule;
      return this;
    }

    /**
     * The module given here is the one the upgrade provider reads. Without a call to this setter,
     * build() supplies a new SystemModule.
     */
    public Builder systemModule(SystemModule systemModule) {  
      if (systemModule == null) {
        throw new NullPointerException("systemModule");
      }
      this.systemModule = systemModule;
      return this;
    }

    /**
     * Rejects null immediately. The value set here is copied into each parent adapter when
     * initialize() runs.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
