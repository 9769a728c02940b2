/*
 * Stand-in for the hybrid web view SDK's marker of JS bridge methods (android.taobao.windvane.jsbridge.WindVaneInterface).
 */
package android.taobao.windvane.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WindVaneInterface {
}
