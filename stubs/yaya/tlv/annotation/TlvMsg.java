// Stand-in for the Yaya TLV codec's message annotation (yaya.tlv.annotation.TlvMsg).
package yaya.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TlvMsg {
    int moduleId();

    int msgCode();
}
