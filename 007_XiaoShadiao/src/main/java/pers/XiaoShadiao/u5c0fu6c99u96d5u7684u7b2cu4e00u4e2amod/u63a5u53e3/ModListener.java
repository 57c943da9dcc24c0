package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6.EventHelper;

/** A custom chat event: reacts to a chat line with a prompt and sends the reply the player picks. */
public interface ModListener {
    void onMessage(String message);

    void onChat(String message);

    void onTick();

    String getText();

    void setText(String text);

    int getId();

    EventHelper getConfig();

    String getMessage();

    String getPrefix();

    String getSuffix();

    String getTitle();

    String getHint();

    String getExtra();

    String getAltText();

    boolean isActive();
}
