// Stand-in for the Minecraft client (host program): a crash report and the file it was saved to.
package net.minecraft.crash;

import java.io.File;

public class CrashReport {
    private static final String[] COMMENTS = {"Something went wrong."};
    private final String description;
    private final Throwable cause;
    private File file;

    public CrashReport(String description, Throwable cause) {
        this.description = description;
        this.cause = cause;
    }

    /** getFile */
    public File func_71497_f() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** getWittyComment */
    private static String func_71503_h() {
        return COMMENTS[0];
    }
}
