package com.veldatia.niceplus.client.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A kind of {@link android.content.Context} that is bound to the instance of the
 * {@link com.veldatia.niceplus.client.base.BaseApplication}
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME) public @interface ApplicationContext {
}
