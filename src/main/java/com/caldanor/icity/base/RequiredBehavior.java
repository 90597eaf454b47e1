package com.caldanor.icity.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks what a method needs of its caller.
 */
public final class RequiredBehavior {

    private RequiredBehavior() {
    }

    /**
     * The method may only be called with a user logged in.
     */
    @Documented
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    public @interface NeedLogin {
    }
}
