package cn.renberix.free.anteater.den.result.item;

import cn.renberix.free.anteater.den.decode.DecodeResult;

/**
 * A news-style item: besides the link it has a source and a time text, and it keeps the content
 * decoded from its page, when there is one.
 */
public abstract class NewsItem extends BaseItem {

    private String source;

    private String timeText;

    private DecodeResult decodeResult;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public DecodeResult getDecodeResult() {
        return decodeResult;
    }

    public void setDecodeResult(DecodeResult decodeResult) {
        this.decodeResult = decodeResult;
    }

}
