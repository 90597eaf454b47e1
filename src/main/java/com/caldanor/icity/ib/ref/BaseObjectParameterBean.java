package com.caldanor.icity.ib.ref;

/**
 * One argument of a reflective call: its declared parameter type and its value.
 */
public class BaseObjectParameterBean {

    private final Class<?> parameterType;
    private final Object parameterValue;

    public BaseObjectParameterBean(Class<?> parameterType, Object parameterValue) {
        this.parameterType = parameterType;
        this.parameterValue = parameterValue;
    }

    public Class<?> getParameterType() {
        return parameterType;
    }

    public Object getParameterValue() {
        return parameterValue;
    }
}
