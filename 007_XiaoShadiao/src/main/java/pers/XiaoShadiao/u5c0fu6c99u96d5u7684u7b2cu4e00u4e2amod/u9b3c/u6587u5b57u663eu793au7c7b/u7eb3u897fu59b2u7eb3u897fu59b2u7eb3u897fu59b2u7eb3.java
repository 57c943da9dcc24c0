package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b;

/** A HUD element the registry builds whose content no file of the mod shows: it is never shown. */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    @Override
    public void draw() {
    }

    @Override
    public void update() {
    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public float getDefaultXRatio() {
        return 0.0F;
    }

    @Override
    public float getDefaultYRatio() {
        return 0.0F;
    }

    @Override
    public float getLeftOffset() {
        return 0.0F;
    }

    @Override
    public float getRightOffset() {
        return 0.0F;
    }

    @Override
    public float getTopOffset() {
        return 0.0F;
    }

    @Override
    public float getBottomOffset() {
        return 0.0F;
    }
}
