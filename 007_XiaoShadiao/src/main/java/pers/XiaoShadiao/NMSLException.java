/*
 * Unchecked exception whose constructors pass message and cause straight to RuntimeException.
 */
package pers.XiaoShadiao;

public class NMSLException extends RuntimeException
{
    /**
     * Shared static flags, false until some caller sets them.
     */
    public static boolean debugFlagA;
    public static boolean debugFlagB;
    public static boolean debugFlagC;
    public static boolean debugFlagD;
    public NMSLException(String message) { super(message); }

    public NMSLException(String message, Throwable cause) { super(message, cause); }

    public NMSLException() { super(); }

    public NMSLException(Throwable cause) { super(cause); }


}
