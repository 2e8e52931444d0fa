package com.galteno.app.model;

/**
 * A result code paired with its message; the code is 0 until set.
 */
public final class ResultInfo {
    private String message;
    private int code;

    /**
     * UsernameVerifyTask treats 200 as success and 2010600 as a taken name; the default 0 matches
     * neither.
     */
    public final int getCode() {
        return this.code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMessage() {
        return this.message;
    }
}
