/*
 * Builds a new UIThread on each get; the enum's single constant is the shared factory.
 */
package com.veldatia.niceplus.client.base;

import dagger.internal.Factory;

public enum UIThread_Factory implements Factory<UIThread> {
  INSTANCE;

  @Override
  public UIThread get() {
    return new UIThread();
  }

  public static Factory<UIThread> create() {
    return INSTANCE;
  }
}
