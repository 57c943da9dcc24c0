package jalvinor.mixin;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.yeet;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.MixinEnvironment;

import jalvinor.Jalvinor;

import unnamed._2;
import unnamed._3;
import unnamed.a;
import unnamed.c;

public class JalvinorMixinLoader implements IFMLLoadingPlugin {

    public static boolean isObfuscatedEnvironment;

    static {
        if (c._21 != 0) {
            invokeInit();
            invokeFlagGetter();
        }
        int seed = (int) 1842798292L;
        int step1 = seed + ~((seed | ~1842798292) - ~1842798292) + 1;
        int step2 = (0x6dd6ded4 | ~seed) - ~seed;
        int step3 = (0x6dd6ded4 & ~step2) * 2 - (0x6dd6ded4 ^ step2);
        int step4 = step1 - (step3 & step1);
        setFlag((step3 ^ step4) + (step3 & step4) * 2 != 0);
    }

    public JalvinorMixinLoader() {
        if (c._20 <= 0) {
            invokeInit6();
            getInt2();
        }
        int key = 0;
        int ready;
        if (c._19 >= 0) {
            int seed = (int) 162626928L;
            int step1 = seed - (0x3e0ae463 & seed);
            int step2 = -seed - 1;
            int step3 = step2 + (0x3e0ae463 & ~step2);
            int step4 = -seed - 1;
            int step5 = (step3 ^ step4) - (step4 & ~step3) * 2;
            int step6 = step5 + ((0x3e0ae463 ^ step1) + (0x3e0ae463 & step1) * 2 & ~step5);
            key = (step6 ^ step5) - (step5 & ~step6) * 2;
            ready = 1;
        } else {
            ready = 0;
        }
        while (true) {
            if (ready != 0) {
                int seed = (int) 246905616L;
                int step1 = 1621225991 - ~(seed - (0x60a1f207 & seed)) - 1;
                int step2 = -seed - 1;
                int step3 = -seed - 1 - (step2 + (0x60a1f207 & ~step2)) - 1;
                int step4 = (step1 ^ step3) + (step1 & step3) * 2;
                int step5 = (step4 | 1) * 2 - (step4 ^ 1);
                int step6 = (key | step5) - step5;
                int step7 = (step5 | step6) * 2 - (step5 ^ step6);
                int step8 = -key - 1;
                int step9 = step8 + (step5 & ~step8);
                int step10 = -key - 1;
                int step11 = (step9 ^ step10) - (step10 & ~step9) * 2;
                int step12 = ((step7 | step11) - step11) * 2;
                int step13 = step7 & ~step11 | step11 & ~step7;
                switch ((step12 & ~step13) * 2 - (step12 ^ step13)) {
                    case -388939:
                        ready = 0;
                        continue;
                    case 1504514052:
                        throw null;
                    default:
                        {
                            logInfo(Jalvinor.LOGGER,
                                    (String) objectIdentity2(""));
                            int initSeed = (int) 1675250286L;
                            int initStep1 = -307048544 + (initSeed & ~-307048544);
                            int initStep2 = initSeed + (0xedb2cfa0 & ~initSeed) + ~initSeed + 1;
                            int initStep3 = ((initStep1 & ~-307048544) - (0xedb2cfa0 & ~initStep1) | initStep2) - initStep2;
                            setInt((initStep2 | initStep3) + (initStep2 & initStep3));
                            String config = (String) objectIdentity3("");
                            int configSeed = (int) -1202514937L;
                            int configStep1 = configSeed - (0x7731aa1 & configSeed);
                            int configStep2 = (0x7731aa1 | configStep1) + (0x7731aa1 & configStep1);
                            int configStep3 = ~(124983969 - 1);
                            int configStep4 = (configStep3 | 0xffffffff) * 2 - ~configStep3;
                            int configStep5 = ~(configSeed - 1) - ~-1 - 1;
                            int configStep6 = configStep4 - (configStep5 & configStep4);
                            int configStep7 = -configStep2 - 1;
                            int configStep8 = configStep7 + ((configStep5 | configStep6) * 2 - (configStep5 ^ configStep6) & ~configStep7);
                            int configStep9 = -configStep2 - 1;
                            setIntOnObject(config, (configStep8 & ~configStep9) - (configStep9 & ~configStep8));
                            int envSeed = (int) -1441864563L;
                            int envStep1 = envSeed - (0xa9a411be & envSeed);
                            int envStep2 = (0xa9a411be | envStep1) + (0xa9a411be & envStep1);
                            int envStep3 = -envSeed - 1;
                            int envStep4 = envStep3 + (0xa9a411be & ~envStep3);
                            int envStep5 = -envSeed - 1;
                            int envStep6 = (envStep4 & ~envStep5) * 2 - (envStep4 ^ envStep5);
                            int envStep7 = (envStep2 | envStep6) & ~(envStep2 & envStep6);
                            int envStep8 = (envStep6 - (envStep2 & envStep6)) * 2;
                            setEnvironment((MixinEnvironment) intToObject((envStep7 & ~envStep8) - (envStep8 & ~envStep7)),
                                    (String) objectIdentity4(""));
                            int logKey = 0;
                            int logReady;
                            if (c._11 != 0) {
                                int logSeed = (int) -1599917666L;
                                int logStep1 = logSeed - (0xcc852063 & logSeed);
                                int logStep2 = (0xcc852063 | logStep1) * 2 - (0xcc852063 ^ logStep1);
                                int logStep3 = -logSeed - 1;
                                int logStep4 = logStep3 + (0xcc852063 & ~logStep3);
                                int logStep5 = -logSeed - 1;
                                int logStep6 = (logStep4 ^ logStep5) - (logStep5 & ~logStep4) * 2;
                                int logStep7 = (logStep2 | ~logStep6) - ~logStep6;
                                logKey = (logStep2 & ~logStep7) * 2 - (logStep2 ^ logStep7);
                                logReady = 1;
                            } else {
                                logReady = 0;
                            }
                            while (true) {
                                if (logReady != 0) {
                                    int logSeed = (int) 1706556359L;
                                    int logStep1 = (logSeed | 0x9f70614c) - -1620025012;
                                    int logStep2 = (0x9f70614c | logStep1) * 2 - (0x9f70614c ^ logStep1);
                                    int logStep3 = ~logSeed + 1;
                                    int logStep4 = (logStep3 | 0xffffffff) + (logStep3 & ~0);
                                    int logStep5 = (~-1620025012 + 1 - ~-1 - 1 | logStep4) - logStep4;
                                    int logStep6 = -logStep2 - 1;
                                    int logStep7 = logStep6 + ((logStep4 | logStep5) + (logStep4 & logStep5) & ~logStep6);
                                    int logStep8 = -logStep2 - 1;
                                    int logStep9 = (logStep7 & ~logStep8) - (logStep8 & ~logStep7);
                                    int logStep10 = logStep9 + (logKey & ~logStep9);
                                    int logStep11 = logKey + (logStep9 & ~logKey);
                                    int logStep12 = (logStep11 & ~logKey) * 2 - (logStep11 ^ logKey);
                                    int logStep13 = ((logStep10 & ~logStep9) * 2 - (logStep10 ^ logStep9) | logStep12) - logStep12;
                                    switch ((logStep12 ^ logStep13) + (logStep12 & logStep13) * 2) {
                                        case -1763603594:
                                            throw null;
                                        case 1825811819:
                                            logReady = 0;
                                            continue;
                                        default:
                                            {
                                                Logger logger = Jalvinor.LOGGER;
                                                int sideSeed = (int) -858678907L;
                                                int sideStep1 = -813994826 - ~((sideSeed | 0xcf7b6cb6) - -813994826) - 1;
                                                int sideStep2 = -sideSeed - 1;
                                                int sideStep3 = sideStep2 + (0xcf7b6cb6 & ~sideStep2) + ~(-sideSeed - 1) + 1;
                                                int sideStep4 = sideStep1 & ~sideStep3 | sideStep3 & ~sideStep1;
                                                int sideStep5 = ((sideStep3 | sideStep1) - sideStep1) * 2;
                                                logMessage(logger,
                                                        (String) envToObject((MixinEnvironment) intToObject2((sideStep4 ^ sideStep5)
                                                        - (sideStep5 & ~sideStep4) * 2)));
                                                return;
                                            }
                                    }
                                }
                                int logSeed = (int) -1363892208L;
                                int logStep1 = -78048183 - ~(logSeed - (0xfb591449 & logSeed)) - 1;
                                int logStep2 = -logSeed - 1;
                                int logStep3 = logStep2 + (0xfb591449 & ~logStep2) + ~(-logSeed - 1) + 1;
                                int logStep4 = logStep1 - (logStep3 & logStep1);
                                int logStep5 = logStep3 - (logStep1 & logStep3);
                                logKey = (logStep4 & ~logStep5) * 2 - (logStep4 ^ logStep5);
                                logReady = 1;
                            }
                        }
                }
            }
            int seed = (int) 456741303L;
            int step1 = (seed | 0x73cd6973) - 1942841715;
            int step2 = -seed - 1;
            int step3 = step2 + (0x73cd6973 & ~step2);
            int step4 = -seed - 1;
            int step5 = (step3 & ~step4) - (step4 & ~step3);
            key = step5 + ((0x73cd6973 ^ step1) + (0x73cd6973 & step1) * 2 & ~step5) + ~step5 + 1;
            ready = 1;
        }
    }

    public String[] getASMTransformerClass() {
        if (c._20 <= 0) {
            invokeInit7();
            getThrowable3();
        }
        int seed = (int) 1961602024L;
        int step1 = (seed | ~1261695532) - ~1261695532;
        int step2 = (seed & ~step1) * 2 - (seed ^ step1);
        int step3 = 1261695532 + ~((0x4b33f22c | ~seed) - ~seed) + 1;
        int step4 = step2 - (step3 & step2);
        return _3._8b(this, (step3 | step4) + (step3 & step4));
    }

    public String getModContainerClass() {
        if (c._16 < 0) {
            invokeInit4();
            getInt();
        }
        int seed = (int) 487079863L;
        int step1 = 2113015981 - ~(seed - (0x7df210ad & seed)) - 1;
        int step2 = -seed - 1;
        int step3 = step2 + (0x7df210ad & ~step2);
        int step4 = -seed - 1;
        int step5 = (step3 ^ step4) - (step4 & ~step3) * 2;
        int step6 = (step1 | step5) & ~(step1 & step5);
        int step7 = ((step5 | step1) - step1) * 2;
        return _3._5Z(this, (step6 ^ step7) - (step7 & ~step6) * 2);
    }

    public String getSetupClass() {
        if (c._14 == 0) {
            invokeInit3();
            getThrowable2();
        }
        int seed = (int) 1125738240L;
        int step1 = (seed | 0x6cd0d6b6) - 1825625782;
        int step2 = (0x6cd0d6b6 | step1) + (0x6cd0d6b6 & step1);
        int step3 = ~(1825625782 - 1);
        int step4 = ~(seed - 1);
        int step5 = (step4 | 0xffffffff) * 2 - ~step4;
        int step6 = ((step3 | 0xffffffff) + (step3 & ~0) | step5) - step5;
        int step7 = -step2 - 1;
        int step8 = step7 + ((step5 ^ step6) + (step5 & step6) * 2 & ~step7);
        int step9 = -step2 - 1;
        return _3._58(this, (step8 ^ step9) - (step9 & ~step8) * 2);
    }

    public void injectData(Map data) {
        try {
            if (c._3_2 <= 0) {
                invokeInit5();
                getByte();
            }
            guard: {
                Throwable pending;
                try {
                    pending = null;
                    if (c._23 != 0) {
                        a marker = (a) (Object) pending;
                        break guard;
                    }
                } catch (Throwable thrown) {
                    pending = thrown;
                }
                while (pending != null) {
                    try {
                        throw pending;
                    } catch (NegativeArraySizeException thrown) {
                        pending = thrown;
                    }
                }
            }
            setFlag2(toBool((Boolean) mapGet(data,
                    (String) objectIdentity(""))));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String getAccessTransformerClass() {
        if (c._15 == 0) {
            invokeInit2();
            getThrowable();
        }
        int seed = (int) -513791048L;
        int step1 = -613451145 + (seed & ~-613451145) + ~-613451145 + 1;
        int step2 = seed + (0xdb6f7a77 & ~seed) + ~seed + 1;
        return _3._5X(this, step2 - ~(step1 - (step2 & step1)) - 1);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable undeclared$) throws T {
        throw (T) undeclared$;
    }

    private static void invokeInit() {
        Linkage _site;
        if ((_site = Linkage.cells.get(0)) == null) {
            try {
                _site = Linkage.keep(0, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(0, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodHandle yeetHandle() {
        Linkage _handle;
        if ((_handle = Linkage.cells.get(1)) == null) {
            try {
                _handle = Linkage.keep(1, MethodHandles.lookup().findStatic(yeet.class, "", voidIntType()), null);
            } catch (ReflectiveOperationException _error) {
                _handle = Linkage.keep(1, null, Linkage.failure(_error));
            } catch (LinkageError _error) {
                _handle = Linkage.keep(1, null, _error);
            }
        }
        return (MethodHandle) _handle.get();
    }

    private static MethodType voidIntType() {
        return MethodType.methodType(void.class, new Class<?>[]{int.class});
    }

    private static MethodType voidType() {
        return MethodType.methodType(void.class, new Class<?>[0]);
    }

    private static boolean invokeFlagGetter() {
        Linkage _site;
        if ((_site = Linkage.cells.get(2)) == null) {
            try {
                _site = Linkage.keep(2, Linkage.site(aHandle(), MethodHandles.lookup(), "", booleanType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(2, null, _error);
            }
        }
        try {
            return (boolean) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodHandle aHandle() {
        Linkage _handle;
        if ((_handle = Linkage.cells.get(3)) == null) {
            try {
                _handle = Linkage.keep(3, MethodHandles.lookup().findStatic(a.class, "", aMethodType()), null);
            } catch (ReflectiveOperationException _error) {
                _handle = Linkage.keep(3, null, Linkage.failure(_error));
            } catch (LinkageError _error) {
                _handle = Linkage.keep(3, null, _error);
            }
        }
        return (MethodHandle) _handle.get();
    }

    private static MethodType aMethodType() {
        return MethodType.methodType(Throwable.class, new Class<?>[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class,
            int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class,
            int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class});
    }

    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[0]);
    }

    private static void setFlag(boolean flag) {
        Linkage _site;
        if ((_site = Linkage.cells.get(4)) == null) {
            try {
                _site = Linkage.keep(4, Linkage.site(cHandle(), MethodHandles.lookup(), " ", booleanVoidType(), JalvinorMixinLoader.class,
                        "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1",
                        "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(4, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(flag);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodHandle cHandle() {
        Linkage _handle;
        if ((_handle = Linkage.cells.get(5)) == null) {
            try {
                _handle = Linkage.keep(5, MethodHandles.lookup().findStatic(c.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException _error) {
                _handle = Linkage.keep(5, null, Linkage.failure(_error));
            } catch (LinkageError _error) {
                _handle = Linkage.keep(5, null, _error);
            }
        }
        return (MethodHandle) _handle.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[]{
            MethodHandles.Lookup.class, String.class, MethodType.class, Class.class,
            String.class, String.class, String.class
        });
    }

    private static MethodType booleanVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{boolean.class});
    }

    private static Throwable getThrowable() {
        Linkage _site;
        if ((_site = Linkage.cells.get(7)) == null) {
            try {
                _site = Linkage.keep(7, Linkage.site(aHandle(), MethodHandles.lookup(), "", throwableType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(7, null, _error);
            }
        }
        try {
            return (Throwable) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType throwableType() {
        return MethodType.methodType(Throwable.class, new Class<?>[0]);
    }

    private static void invokeInit2() {
        Linkage _site;
        if ((_site = Linkage.cells.get(6)) == null) {
            try {
                _site = Linkage.keep(6, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(6, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void invokeInit3() {
        Linkage _site;
        if ((_site = Linkage.cells.get(8)) == null) {
            try {
                _site = Linkage.keep(8, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(8, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static Throwable getThrowable2() {
        Linkage _site;
        if ((_site = Linkage.cells.get(9)) == null) {
            try {
                _site = Linkage.keep(9, Linkage.site(aHandle(), MethodHandles.lookup(), "", throwableType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(9, null, _error);
            }
        }
        try {
            return (Throwable) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void invokeInit4() {
        Linkage _site;
        if ((_site = Linkage.cells.get(10)) == null) {
            try {
                _site = Linkage.keep(10, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(10, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static int getInt() {
        Linkage _site;
        if ((_site = Linkage.cells.get(11)) == null) {
            try {
                _site = Linkage.keep(11, Linkage.site(aHandle(), MethodHandles.lookup(), "", intType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(11, null, _error);
            }
        }
        try {
            return (int) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class, new Class<?>[0]);
    }

    private static void invokeInit5() {
        Linkage _site;
        if ((_site = Linkage.cells.get(12)) == null) {
            try {
                _site = Linkage.keep(12, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(12, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static byte getByte() {
        Linkage _site;
        if ((_site = Linkage.cells.get(13)) == null) {
            try {
                _site = Linkage.keep(13, Linkage.site(aHandle(), MethodHandles.lookup(), "", byteType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(13, null, _error);
            }
        }
        try {
            return (byte) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType byteType() {
        return MethodType.methodType(byte.class, new Class<?>[0]);
    }

    private static void setFlag2(boolean flag) {
        Linkage _site;
        if ((_site = Linkage.cells.get(14)) == null) {
            try {
                _site = Linkage.keep(14, Linkage.site(cHandle(), MethodHandles.lookup(), " ", booleanVoidType(), JalvinorMixinLoader.class,
                        "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1",
                        "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(14, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(flag);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static boolean toBool(Boolean value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(15)) == null) {
            try {
                _site = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromBooleanType(), 182, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(15, null, _error);
            }
        }
        try {
            return (boolean) ((CallSite) _site.get()).getTarget().invokeExact(value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage _handle;
        if ((_handle = Linkage.cells.get(16)) == null) {
            try {
                _handle = Linkage.keep(16, MethodHandles.lookup().findStatic(_2.class, "", objectBootstrapType()), null);
            } catch (ReflectiveOperationException _error) {
                _handle = Linkage.keep(16, null, Linkage.failure(_error));
            } catch (LinkageError _error) {
                _handle = Linkage.keep(16, null, _error);
            }
        }
        return (MethodHandle) _handle.get();
    }

    private static MethodType objectBootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{
            MethodHandles.Lookup.class, String.class, MethodType.class, int.class,
            String.class, String.class, String.class
        });
    }

    private static MethodType booleanFromBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Boolean.class});
    }

    private static Object mapGet(Map map, Object key) {
        Linkage _site;
        if ((_site = Linkage.cells.get(17)) == null) {
            try {
                _site = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectMapType(), 185, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(17, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(map, key);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType objectMapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{Map.class, Object.class});
    }

    private static Object objectIdentity(Object value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(18)) == null) {
            try {
                _site = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(18, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType objectType() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class});
    }

    private static void invokeInit6() {
        Linkage _site;
        if ((_site = Linkage.cells.get(19)) == null) {
            try {
                _site = Linkage.keep(19, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(19, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static int getInt2() {
        Linkage _site;
        if ((_site = Linkage.cells.get(20)) == null) {
            try {
                _site = Linkage.keep(20, Linkage.site(aHandle(), MethodHandles.lookup(), "", intType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(20, null, _error);
            }
        }
        try {
            return (int) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void logInfo(Logger logger, Object message) {
        Linkage _site;
        if ((_site = Linkage.cells.get(21)) == null) {
            try {
                _site = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerVoidType(), 185, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(21, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType loggerVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Logger.class, Object.class});
    }

    private static Object objectIdentity2(Object value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(22)) == null) {
            try {
                _site = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(22, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void setInt(int value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(23)) == null) {
            try {
                _site = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(23, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static Object objectIdentity3(Object value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(24)) == null) {
            try {
                _site = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(24, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void setIntOnObject(Object target, int value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(25)) == null) {
            try {
                _site = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntVoidType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(25, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(target, value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType objectIntVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
    }

    private static void setEnvironment(MixinEnvironment environment, Object side) {
        Linkage _site;
        if ((_site = Linkage.cells.get(26)) == null) {
            try {
                _site = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", envObjectVoidType(), 182, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(26, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(environment, side);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType envObjectVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{MixinEnvironment.class, Object.class});
    }

    private static Object intToObject(int side) {
        Linkage _site;
        if ((_site = Linkage.cells.get(27)) == null) {
            try {
                _site = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(27, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(side);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType intObjectType() {
        return MethodType.methodType(Object.class, new Class<?>[]{int.class});
    }

    private static Object objectIdentity4(Object value) {
        Linkage _site;
        if ((_site = Linkage.cells.get(28)) == null) {
            try {
                _site = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(28, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(value);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void logMessage(Logger logger, Object message) {
        Linkage _site;
        if ((_site = Linkage.cells.get(29)) == null) {
            try {
                _site = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerVoidType(), 185, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(29, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static Object envToObject(MixinEnvironment environment) {
        Linkage _site;
        if ((_site = Linkage.cells.get(30)) == null) {
            try {
                _site = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", envObjectType(), 182, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(30, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(environment);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static MethodType envObjectType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MixinEnvironment.class});
    }

    private static Object intToObject2(int side) {
        Linkage _site;
        if ((_site = Linkage.cells.get(31)) == null) {
            try {
                _site = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(), 184, "", "", ""), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(31, null, _error);
            }
        }
        try {
            return (Object) ((CallSite) _site.get()).getTarget().invokeExact(side);
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static void invokeInit7() {
        Linkage _site;
        if ((_site = Linkage.cells.get(32)) == null) {
            try {
                _site = Linkage.keep(32, Linkage.site(yeetHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(32, null, _error);
            }
        }
        try {
            ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    private static Throwable getThrowable3() {
        Linkage _site;
        if ((_site = Linkage.cells.get(33)) == null) {
            try {
                _site = Linkage.keep(33, Linkage.site(aHandle(), MethodHandles.lookup(), "", throwableType()), null);
            } catch (LinkageError _error) {
                _site = Linkage.keep(33, null, _error);
            }
        }
        try {
            return (Throwable) ((CallSite) _site.get()).getTarget().invokeExact();
        } catch (Throwable _failure) {
            throw Linkage.pass(_failure);
        }
    }

    // Caches one linked call site or method handle (or its linkage error) per cell.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(34);
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error _failure) {
                throw _failure;
            } catch (Throwable _failure) {
                throw new BootstrapMethodError(_failure);
            }
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error _failure) {
                throw _failure;
            } catch (Throwable _failure) {
                throw new BootstrapMethodError(_failure);
            }
        }
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
    }
}
