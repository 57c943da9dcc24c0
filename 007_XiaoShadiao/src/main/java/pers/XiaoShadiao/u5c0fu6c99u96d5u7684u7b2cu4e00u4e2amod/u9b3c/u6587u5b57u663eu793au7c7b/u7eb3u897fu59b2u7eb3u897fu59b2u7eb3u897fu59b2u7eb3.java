package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b;

/** A HUD element the registry builds whose content no file of the mod shows: it is never shown. */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    @Override
    public void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
    }

    @Override
    public void 但在与你相遇之后这里渐渐变得热闹了() {
    }

    @Override
    public boolean 但在与你相遇之后这里渐渐变得热闹了_3() {
        return false;
    }

    @Override
    public String 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2() {
        return getClass().getSimpleName();
    }

    @Override
    public float 天空和大海都能装进去() {
        return 0.0F;
    }

    @Override
    public float 还教会我了那么多新的知识() {
        return 0.0F;
    }

    @Override
    public float 没去过的地方还有很多呢() {
        return 0.0F;
    }

    @Override
    public float 我叫纳西妲() {
        return 0.0F;
    }

    @Override
    public float 神明只送给人类填饱肚子的知识() {
        return 0.0F;
    }

    @Override
    public float 你不用太在意我就让我一直观察你吧() {
        return 0.0F;
    }
}
