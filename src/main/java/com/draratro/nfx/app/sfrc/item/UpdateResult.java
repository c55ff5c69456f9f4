package com.draratro.nfx.app.sfrc.item;

/** Outcome of a post list update: result code and the range of positions that came in. */
public class UpdateResult {
    private final int resultCode;
    private final int begin;
    private final int end;
    private final boolean refresh;

    public UpdateResult(int resultCode, int begin, int end, boolean refresh) {
        this.resultCode = resultCode;
        this.begin = begin;
        this.end = end;
        this.refresh = refresh;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getCode() {
        return resultCode;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
