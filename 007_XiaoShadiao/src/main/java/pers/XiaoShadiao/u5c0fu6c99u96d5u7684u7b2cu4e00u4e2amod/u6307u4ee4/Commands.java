package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u6307u4ee4;

import net.minecraftforge.client.ClientCommandHandler;

/** The mod's client commands, registered with the client's command handler. */
public class Commands {
    public static void execute() {
        ClientCommandHandler.instance.func_71560_a(new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2());
        ClientCommandHandler.instance.func_71560_a(new BlockScanCommand());
    }
}
