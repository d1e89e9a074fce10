/*
 * Fills the injectable fields of a RobotChatActivity. The constructor, or the static create
 * factory, stores one injector for the BaseToolBarActivity fields and six providers, and
 * injectMembers later uses them in a fixed order. Base-class fields are injected first, then each
 * of the six activity fields receives the value of one get() call on its provider. The injector
 * keeps no state beyond these final references, so one instance can inject many activities.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.CollectMessageUseCase;
import com.veldatia.niceplus.domain.interactor.ReadMessageUseCase;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.veldatia.niceplus.domain.interactor.StartRobotChatUseCase;
import com.veldatia.niceplus.domain.interactor.TalkMsgUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotChatActivity_MembersInjector implements MembersInjector<RobotChatActivity> {
  /**
   * Handles the fields declared on BaseToolBarActivity, and runs before this class sets any of its
   * own fields.
   */
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<TalkMsgUseCase> talkMsgUseCaseProvider;
  private final Provider<SendMsgUseCase> sendUseCaseProvider;
  private final Provider<CollectMessageUseCase> collectUseCaseProvider;
  private final Provider<StartRobotChatUseCase> startRobotChatProvider;
  private final Provider<ReadMessageUseCase> readMessageUseCaseProvider;
  private final Provider<ACacheWrapper> cacheWrapperProvider;

  public RobotChatActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<TalkMsgUseCase> talkMsgUseCaseProvider,
      Provider<SendMsgUseCase> sendUseCaseProvider,
      Provider<CollectMessageUseCase> collectUseCaseProvider,
      Provider<StartRobotChatUseCase> startRobotChatProvider,
      Provider<ReadMessageUseCase> readMessageUseCaseProvider,
      Provider<ACacheWrapper> cacheWrapperProvider) {
    // These null checks only take effect when the runtime has assertions enabled; otherwise a null
    // argument is stored as it is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert talkMsgUseCaseProvider != null;
    this.talkMsgUseCaseProvider = talkMsgUseCaseProvider;
    assert sendUseCaseProvider != null;
    this.sendUseCaseProvider = sendUseCaseProvider;
    assert collectUseCaseProvider != null;
    this.collectUseCaseProvider = collectUseCaseProvider;
    assert startRobotChatProvider != null;
    this.startRobotChatProvider = startRobotChatProvider;
    assert readMessageUseCaseProvider != null;
    this.readMessageUseCaseProvider = readMessageUseCaseProvider;
    assert cacheWrapperProvider != null;
    this.cacheWrapperProvider = cacheWrapperProvider;
  }

  @Override
  public void injectMembers(RobotChatActivity instance) {
    // A null activity fails fast here, before any injector or provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first so the activity's base-class members are in place before its own
    // fields are set.
    supertypeInjector.injectMembers(instance);
    // Each provider is called once per injection; whether the same object comes back on every call
    // depends on how that provider is bound, not on this class.
    instance.talkMsgUseCase = talkMsgUseCaseProvider.get();
    instance.sendUseCase = sendUseCaseProvider.get();
    instance.collectUseCase = collectUseCaseProvider.get();
    instance.startRobotChat = startRobotChatProvider.get();
    instance.readMessageUseCase = readMessageUseCaseProvider.get();
    instance.cacheWrapper = cacheWrapperProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, passing the same seven arguments through in the
   * same order.
   */
  public static MembersInjector<RobotChatActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<TalkMsgUseCase> talkMsgUseCaseProvider,
      Provider<SendMsgUseCase> sendUseCaseProvider,
      Provider<CollectMessageUseCase> collectUseCaseProvider,
      Provider<StartRobotChatUseCase> startRobotChatProvider,
      Provider<ReadMessageUseCase> readMessageUseCaseProvider,
      Provider<ACacheWrapper> cacheWrapperProvider) {
    return new RobotChatActivity_MembersInjector(
        supertypeInjector,
        talkMsgUseCaseProvider,
        sendUseCaseProvider,
        collectUseCaseProvider,
        startRobotChatProvider,
        readMessageUseCaseProvider,
        cacheWrapperProvider);
  }
}
