package com.veldatia.niceplus.client.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A scope for the {@link com.veldatia.niceplus.client.injection.component.ActivityComponent}
 */
@Scope
@Retention(RetentionPolicy.RUNTIME) public @interface PerActivity {
}
