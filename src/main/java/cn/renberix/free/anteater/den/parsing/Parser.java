package cn.renberix.free.anteater.den.parsing;

import cn.renberix.free.anteater.den.result.item.Item;

public interface Parser<T extends Item> {
    public T parse(String packageName, String channel, String event, String data);
}
