package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9521u9499u5e03u6d1bu514b;

/** The kinds that the skyblock helpers switch over. */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3 {
    public enum u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3_2 { 天空和大海都能装进去, 没去过的地方还有很多呢, 还教会我了那么多新的知识, 但在与你相遇之后这里渐渐变得热闹了, 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 神明只送给人类填饱肚子的知识, 我叫纳西妲 }

    public enum u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7e { 天空和大海都能装进去, 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 没去过的地方还有很多呢, 但在与你相遇之后这里渐渐变得热闹了, 还教会我了那么多新的知识 }

    public enum u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f { 没去过的地方还有很多呢, 还教会我了那么多新的知识, 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 但在与你相遇之后这里渐渐变得热闹了, 天空和大海都能装进去 }

    public enum u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_5 { 还教会我了那么多新的知识, 但在与你相遇之后这里渐渐变得热闹了, 没去过的地方还有很多呢, 神明只送给人类填饱肚子的知识, 我叫纳西妲, 你不用太在意我就让我一直观察你吧, 当然是枣椰蜜糖了只要吃上一小块大脑就会噼里啪啦地飞速运转没什么问题解决不了, 神也是如此吧, 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 天空和大海都能装进去 }

    public enum u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u_4 { 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 天空和大海都能装进去, 但在与你相遇之后这里渐渐变得热闹了, 还教会我了那么多新的知识, 没去过的地方还有很多呢, 神明只送给人类填饱肚子的知识 }
}
