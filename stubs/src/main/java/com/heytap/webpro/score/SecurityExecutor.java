// Stand-in for the HeyTap WebPro SDK (not served by any registry): the security score (and permission type) a page needs to call an executor.
package com.heytap.webpro.score;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SecurityExecutor {
    int score();

    int permissionType() default 0;
}
