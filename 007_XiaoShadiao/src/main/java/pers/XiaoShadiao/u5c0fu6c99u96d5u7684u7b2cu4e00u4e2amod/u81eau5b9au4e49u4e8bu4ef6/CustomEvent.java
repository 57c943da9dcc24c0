package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.ToolKit;

public class CustomEvent extends BaseEvent {
    public static boolean flag0;
    public static boolean flag1;
    public static boolean flag2;
    public static boolean flag3;
    public static boolean flag4;
    public static boolean flag5;
    public static boolean flag6;
    public static boolean flag7;
    public static boolean flag8;
    public static boolean flag9;

    public CustomEvent() {
        super(2);

    }

    @Override
    public boolean isRepeatable() {  return false; 
    }

    @Override
    public String getTitle() { return ToolKit.describe(""); }

    @Override
    public String getDescription() { return ToolKit.describe(""); }

    @Override
    public String getTooltip() { return ToolKit.describe(""); }

    @Override
    public String getCategory() { return ToolKit.describe(""); }

    @Override
    public String getIcon() { return ToolKit.describe(""); }

    @Override
    public String getKey() { return ToolKit.describe(""); }

    @Override
    public String getSound() { return ToolKit.describe(""); }

    @Override
    public EventHelper getHelper() { return EventHelper.DEFAULT; }
}
