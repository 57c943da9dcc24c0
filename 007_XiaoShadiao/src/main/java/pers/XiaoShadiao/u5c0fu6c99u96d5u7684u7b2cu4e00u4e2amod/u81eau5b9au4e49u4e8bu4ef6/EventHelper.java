package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6;

import java.io.File;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;

/** Where a custom event keeps the reply the player writes for it. */
public class EventHelper {
    public static final EventHelper DEFAULT = new EventHelper(new File(Configu7ba1u7406.DIR, "customevent.txt"));

    public final File file;

    public EventHelper(File file) {
        this.file = file;
    }
}
