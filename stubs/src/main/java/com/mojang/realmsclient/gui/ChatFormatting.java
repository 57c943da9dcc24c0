// Stand-in for the realms chat-format class bundled with the Minecraft 1.12.2 client (host program): the
// formatting codes the parts append to chat text.
package com.mojang.realmsclient.gui;

public enum ChatFormatting {
    GREEN('a'),
    GRAY('7'),
    RED('c'),
    WHITE('f');

    private final String code;

    ChatFormatting(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
