package com.calrorix.android.contacts.common.device;

public class ReflectionException extends RuntimeException {
    public ReflectionException() {
    }

    public ReflectionException(Throwable throwable) {
        super(throwable);
    }
}
