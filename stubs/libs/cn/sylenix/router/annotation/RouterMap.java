// Stand-in for the router library's @RouterMap: marks an activity with the route keys it answers to.
// The route table itself is the checked-in AnnotatedRouterTableInitializer; this annotation is only kept as metadata.
package cn.sylenix.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterMap {
    String[] value();
}
