package org.spongepowered.tools.obfuscation.service;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.tools.Diagnostic;

import org.spongepowered.tools.obfuscation.ObfuscationType;
import org.spongepowered.tools.obfuscation.interfaces.IMixinAnnotationProcessor;

/**
 * Used as a process-wide singleton: the constructor is private and getInstance is the only place
 * that calls it, creating the instance on demand.
 */
public final class ObfuscationServices
{

    /**
     * Already-loaded services
     */
    private final Set<IObfuscationService> services = new HashSet<>();
    
    /**
     * Service provider loader
     */
    private final ServiceLoader<IObfuscationService> serviceLoader = newServiceLoader(IObfuscationService.class,
            classLoaderOf(classOf(this)));

    /**
     * Shared instance handed out by getInstance; null until the first call, and getInstance
     * reaches it only through the currentInstance, setInstance and instance wrappers.
     */
    private static ObfuscationServices instance;

    /**
     * Private ctor for singleton
     */
    private ObfuscationServices()
    {
    }

    /**
     * Initialise service providers
     * 
     * @param ap Annotation processor
     */
    public void initProviders(IMixinAnnotationProcessor ap)
    {
        // The try covers the whole provider loop, so a ServiceConfigurationError raised while
        // iterating or creating any provider ends the loop, and providers not yet reached are
        // skipped for this call.
        try
        {
            // The iterator comes from the ServiceLoader obtained for this instance, and
            // hasNextProvider is asked before every nextProvider, as the Iterator contract
            // requires.
            for (Iterator<IObfuscationService> iter = loaderIterator(providersLoaderOf(this)); hasNextProvider(iter);)
            {
                // The cast is needed because the wrapper's call site type is (Iterator)Object.
                IObfuscationService provider = (IObfuscationService) nextProvider(iter);
                // Skips providers already in the services set, so a second initProviders call does
                // not report the same provider's types again; equality follows the provider's own
                // equals and hashCode.
                if (!setContains(servicesOf(this), provider))
                {
                    // Recorded before its types are processed, so a provider whose descriptors all
                    // fail still counts as seen.
                    setAdd(serviceSet(this), provider);
                    // Taken from the provider's runtime class; it prefixes every message this
                    // provider produces.
                    String simpleName = nameOf(providerClassOf(provider));

                    Collection<ObfuscationTypeDescriptor> obfuscationTypes = obfuscationTypesOf(provider);
                    // A provider may return null instead of an empty collection; both cases
                    // produce no messages.
                    if (obfuscationTypes != null)
                    {
                        for (Iterator<ObfuscationTypeDescriptor> typeIter = typeIterator(obfuscationTypes); hasNextObfuscationType(typeIter);)
                        {
                            ObfuscationTypeDescriptor descriptor = (ObfuscationTypeDescriptor) nextObfuscationType(typeIter);
                            // Per-descriptor try: an exception from converting or reporting one
                            // descriptor is printed and the loop moves on to the next descriptor
                            // of the same provider.
                            try
                            {
                                ObfuscationType type = toObfuscationType(descriptor, ap);
                                printMessage(ap, messageKind(), builderToString(appendString(appendObject(appendText(appendName(new StringBuilder(), simpleName), strings[constants[0]]), type), strings[constants[1]])));
                            }
                            catch (Exception ex)
                            {
                                // Only Exception is caught here; an Error from a descriptor leaves
                                // the loop, and only a ServiceConfigurationError is then caught by
                                // the outer handler.
                                printException(ex);
                            }
                        }
                    }
                }
            }
            
        }
        catch (ServiceConfigurationError sce)
        {
            // The error text is a name derived from the error's class, then strings[constants[2]],
            // then the error's message, sent with the kind from errorKind.
            printError(ap, errorKind(), errorText(appendMessage(appendPrefix(appendClassName(new StringBuilder(), errorClassName(errorClassOf(sce))), strings[constants[2]]),
                    errorMessage(sce))));
            // After the diagnostic, the error goes to printServiceError and is not rethrown, so
            // callers of initProviders see a normal return.
            printServiceError(sce);
        }
    }

    /**
     * Get all supported options from all obfuscation services
     * 
     * @return supported options
     */
    public Set<String> getSupportedOptions()
    {
        // A fresh set on each call, so callers may change the result without touching any
        // provider's own set.
        Set<String> supportedOptions = new HashSet<>();
        // Walks the loader rather than the services set, so the result covers what the loader
        // yields whether or not initProviders has run.
        for (Iterator<IObfuscationService> iter = optionsIterator(optionsLoaderOf(this)); hasNextOption(iter);)
        {
            IObfuscationService service = (IObfuscationService) nextOption(iter);
            Set<String> serviceOptions = supportedOptionsOf(service);
            // Providers returning null add nothing; an option name offered by several providers
            // appears once in the set.
            if (serviceOptions != null)
            {
                addAllOptions(supportedOptions, serviceOptions);
            }
        }
        // Empty when the loader yields no provider or none offers options.
        return supportedOptions;
    }

    /**
     * Get a service instance if loaded
     * 
     * @param serviceClass get service of this class
     * @return service or null
     */
    public IObfuscationService getService(Class<? extends IObfuscationService> serviceClass)
    {
        // Searches the loader's providers, not the services set, so a service can be found before
        // initProviders has recorded it.
        for (Iterator<IObfuscationService> iter = serviceIterator(serviceLoaderOf(this)); hasNextService(iter);)
        {
            IObfuscationService service = (IObfuscationService) nextService(iter);
            // Matches by comparing two strings, one derived from the requested class and one from
            // the provider's runtime class, not by Class identity; the first provider that matches
            // is returned.
            if (stringEquals(requestedClassName(serviceClass), serviceClassName(serviceClassOf(service))))
            {
                return service;
            }
        }
        // Reached when the loader yields nothing or no provider matches.
        return null;
    }

    /**
     * Obtain global instance of obfuscation services
     * 
     * @return instance of obfuscation services
     */
    public static ObfuscationServices getInstance()
    {
        // Created on the first call; later calls return the same object.
        if (currentInstance() == null)
        {
            // Constructing the instance runs the field initialisers, which build the ServiceLoader
            // through newServiceLoader, classLoaderOf and classOf, so the static tables must
            // already exist.
            setInstance(new ObfuscationServices());
        }
        return instance();
    }

    /**
     * Integer values used as array indexes and sizes throughout; filled first by the static block
     * because every other initialiser indexes with them.
     */
    private static int[] constants;
    /**
     * Pieces of the source file name, split by initFileParts, read by initStrings and then set to
     * null.
     */
    private static String[] fileParts;
    /**
     * Decrypted strings: three are message parts for initProviders, one is the separator for
     * bootstrap entries, and the rest are copied into bootstrapEntries.
     */
    private static String[] strings;
    /**
     * One entry per call site name; each splits into owner class, member name, a method descriptor
     * or classTable index, and a kind marker whose length picks the member kind.
     */
    private static String[] bootstrapEntries;
    /**
     * Field types for getter and setter call sites, chosen by the number in an entry's third part.
     */
    private static Class[] classTable;

    static {
        // Order matters: constants first, then file parts, then strings that read the file parts,
        // then tables that read the strings.
        initConstants();
        initFileParts();
        initStrings();
        initTables();
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decryptXor(String data, String key) {
        // The Base64 bytes are read back as UTF-8 text before the XOR, so the XOR works on chars,
        // not on raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = key.toCharArray();
        // constants[0] evaluates to 0, since 1 & (1 ^ -1) is 1 & -2.
        int keyIndex = constants[0];
        for (char c : data.toCharArray()) {
            // The key repeats by modulo: with a 2-char key, data chars 0, 1 and 2 use key chars 0,
            // 1 and 0.
            result.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return result.toString();
    }

    /**
     * The key text is hashed with MessageDigest and the digest bytes become the cipher key. Any
     * failure prints the stack trace and yields null, so the strings slot it fills may hold null.
     */
    private static String decryptAes(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2 (1 << 1), the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptAes, with a DES cipher and a shortened key; a failure again prints the
     * stack trace and yields null.
     */
    private static String decryptDes(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // constants[13] is 8 (1 << 3), so the digest is cut to its first 8 bytes, the key
            // length DES takes.
            byte[] keyBytes = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each value is built from string lengths, shifts and XORs. Worked examples: constants[1] is
     * 1, constants[3] is 3, constants[4] is 1 << (1 << 1) = 4, constants[5] is 0x25 ^ 0x20 = 5.
     */
    private static void initConstants() {
        constants = new int[34];
        constants[0] = " ".length() & (" ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x25 ^ 0x20;
        // Java precedence applies where addition is mixed in: additions first, then shifts, then
        // XOR. Here 11 << 4 = 176 and 11 + 27 + 43 + 92 = 173, so the value is 176 ^ 173 = 29.
        constants[6] = (0xbe ^ 0xb5) << (" ".length() << (" ".length() << " ".length())) ^ 11 + 27 - -43 + 92;
        constants[7] = (0x79 ^ 0x70) << " ".length();
        constants[8] = 0x26 ^ 0x3d;
        constants[9] = (0x88 ^ 0x8d) << (" ".length() << " ".length());
        constants[10] = "   ".length() << " ".length();
        constants[11] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[12] = 0x66 ^ 0x61;
        constants[13] = " ".length() << "   ".length();
        constants[14] = 0x45 ^ 0x4c;
        constants[15] = (0xd7 ^ 0x8a ^ (0x78 ^ 0x73) << "   ".length()) << " ".length();
        constants[16] = (0xa2 ^ 0xaf) << " ".length();
        constants[17] = 0x54 ^ 0x5f;
        constants[18] = ((0x9c ^ 0xad) << " ".length() ^ (0xda ^ 0xbf)) << " ".length();
        constants[19] = "   ".length() << (" ".length() << " ".length());
        constants[20] = 0x87 ^ 0x8a;
        constants[21] = (6 ^ 1) << (" ".length() << " ".length());
        constants[22] = 0xbd ^ 0xb2;
        constants[23] = 125 + 28 - 121 + 133 ^ (0xe8 ^ 0xc5) << (" ".length() << " ".length());
        constants[24] = 192 + 69 - 158 + 106 ^ (0x41 ^ 0x20) << " ".length();
        constants[25] = 0x22 ^ 0x37;
        constants[26] = 0x78 ^ 0x61;
        constants[27] = ((0x17 ^ 0x4a) << " ".length() ^ 0 + 58 - -105 + 14) << " ".length();
        constants[28] = 0xae ^ 0xb9;
        constants[29] = "   ".length() << "   ".length();
        constants[30] = (0x13 ^ 0x78 ^ (0x12 ^ 0xb) << (" ".length() << " ".length())) << " ".length();
        constants[31] = (0x85 ^ 0x82) << " ".length() ^ (0x5b ^ 0x4a);
        constants[32] = " ".length() << (0xba ^ 0xbf);
        constants[33] = 2 ^ 0x6b ^ (0xcb ^ 0xc2) << "   ".length();
    }

    // Some encrypted strings and their keys are carried in the source file name
    private static void initFileParts() {
        // Takes the file name from frame constants[0] (0) of a fresh stack trace, which is this
        // method's own frame, so the result depends on the source file name stored with this
        // class.
        String path = new Exception().getStackTrace()[constants[0]].getFileName();
        fileParts = path.substring(path.indexOf("") + constants[1], path.lastIndexOf("")).split("");
    }

    private static void initStrings() {
        // Sized by constants[33]; the slots are filled out of index order, each by the decrypt
        // method paired with it.
        strings = new String[constants[33]];
        // The early slots take data and key from adjacent fileParts entries, for example slot 0
        // from parts 0 and 1.
        strings[constants[0]] = decryptXor(fileParts[constants[0]], fileParts[constants[1]]);
        strings[constants[1]] = decryptAes(fileParts[constants[2]], fileParts[constants[3]]);
        strings[constants[2]] = decryptXor(fileParts[constants[4]], fileParts[constants[5]]);
        strings[constants[3]] = decryptAes(fileParts[constants[10]], fileParts[constants[12]]);
        strings[constants[4]] = decryptAes(fileParts[constants[13]], fileParts[constants[14]]);
        strings[constants[5]] = decryptDes(fileParts[constants[15]], fileParts[constants[17]]);
        strings[constants[10]] = decryptDes(fileParts[constants[19]], fileParts[constants[20]]);
        strings[constants[12]] = decryptAes("", "");
        strings[constants[13]] = decryptXor("", "");
        strings[constants[14]] = decryptXor("", "");
        strings[constants[15]] = decryptXor("", "");
        strings[constants[17]] = decryptDes("", "");
        strings[constants[19]] = decryptDes("", "");
        strings[constants[20]] = decryptXor("", "");
        strings[constants[18]] = decryptXor("", "");
        strings[constants[22]] = decryptAes("", "");
        strings[constants[11]] = decryptXor("", "");
        strings[constants[23]] = decryptDes("", "");
        strings[constants[7]] = decryptXor("", "");
        strings[constants[24]] = decryptXor("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[25]] = decryptDes("", "");
        strings[constants[27]] = decryptDes("", "");
        strings[constants[28]] = decryptAes("", "");
        strings[constants[29]] = decryptDes("", "");
        strings[constants[26]] = decryptAes("", "");
        strings[constants[16]] = decryptAes("", "");
        strings[constants[8]] = decryptAes("", "");
        strings[constants[21]] = decryptDes("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[30]] = decryptAes("", "");
        strings[constants[31]] = decryptDes("", "");
        strings[constants[32]] = decryptDes("", "");
        // Cleared once every slot is set, since nothing reads the parts afterwards.
        fileParts = null;
    }

    private static void initTables() {
        // Copies strings into call-site slots, so a call site name N resolves through
        // bootstrapEntries[N] to one of the decrypted strings.
        bootstrapEntries = new String[constants[6]];
        bootstrapEntries[constants[7]] = strings[constants[4]];
        bootstrapEntries[constants[8]] = strings[constants[5]];
        bootstrapEntries[constants[9]] = strings[constants[10]];
        bootstrapEntries[constants[11]] = strings[constants[12]];
        bootstrapEntries[constants[2]] = strings[constants[13]];
        bootstrapEntries[constants[14]] = strings[constants[14]];
        bootstrapEntries[constants[4]] = strings[constants[15]];
        bootstrapEntries[constants[16]] = strings[constants[17]];
        bootstrapEntries[constants[18]] = strings[constants[19]];
        bootstrapEntries[constants[15]] = strings[constants[20]];
        bootstrapEntries[constants[17]] = strings[constants[18]];
        bootstrapEntries[constants[21]] = strings[constants[22]];
        bootstrapEntries[constants[0]] = strings[constants[11]];
        bootstrapEntries[constants[10]] = strings[constants[23]];
        bootstrapEntries[constants[13]] = strings[constants[7]];
        bootstrapEntries[constants[3]] = strings[constants[24]];
        bootstrapEntries[constants[22]] = strings[constants[9]];
        bootstrapEntries[constants[23]] = strings[constants[25]];
        bootstrapEntries[constants[26]] = strings[constants[27]];
        bootstrapEntries[constants[19]] = strings[constants[28]];
        bootstrapEntries[constants[20]] = strings[constants[29]];
        bootstrapEntries[constants[12]] = strings[constants[26]];
        bootstrapEntries[constants[29]] = strings[constants[16]];
        bootstrapEntries[constants[1]] = strings[constants[8]];
        bootstrapEntries[constants[27]] = strings[constants[21]];
        bootstrapEntries[constants[5]] = strings[constants[6]];
        bootstrapEntries[constants[24]] = strings[constants[30]];
        bootstrapEntries[constants[28]] = strings[constants[31]];
        bootstrapEntries[constants[25]] = strings[constants[32]];
        // Four field types at indexes 0 to 3; a getter or setter entry's third part must name one
        // of these indexes.
        classTable = new Class[constants[4]];
        classTable[constants[0]] = Set.class;
        classTable[constants[2]] = ObfuscationServices.class;
        classTable[constants[1]] = ServiceLoader.class;
        classTable[constants[3]] = Diagnostic.Kind.class;
    }

    // Bootstrap for the dynamic call sites below; bootstrapHandle() finds it by name, so the name must stay.
    // The call site name indexes bootstrapEntries; the length of the entry's last part selects the member kind.
    private static CallSite lIIlIIIIIlIIIlII(MethodHandles.Lookup lookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        // Any failure to resolve, such as an unknown class, a bad descriptor or a missing member,
        // is printed and returns a null call site, which Linkage.site rejects with a
        // ClassCastException wrapped in BootstrapMethodError.
        try {
            // The call site name must parse as a decimal index into bootstrapEntries; the entry is
            // split on strings[constants[3]].
            String[] entry = bootstrapEntries[Integer.parseInt(name)].split(strings[constants[3]]);
            // Class.forName here uses the defining loader of this class, so the owner class must
            // be visible from it.
            Class<?> owner = Class.forName(entry[constants[0]]);
            String memberName = entry[constants[1]];
            MethodHandle handle = null;
            // With constants[2] to constants[5] equal to 2 to 5, a marker length of 2 or less
            // means a method, 3 an instance getter, 4 a static getter, 5 an instance setter and
            // anything longer a static setter.
            int kind = entry[constants[3]].length();
            // For methods the third part is a JVM method descriptor, resolved against this class's
            // loader.
            if (kind <= constants[2]) {
                MethodType methodType = MethodType.fromMethodDescriptorString(entry[constants[2]],
                        ObfuscationServices.class.getClassLoader());
                // Length 2 uses findVirtual, so the handle takes the receiver as its first
                // argument; lengths 0 and 1 use findStatic.
                if (kind == constants[2]) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // For fields the third part is a classTable index; a number outside 0 to 3 throws
                // and is caught below.
                Class fieldType = classTable[Integer.parseInt(entry[constants[2]])];
                if (kind == constants[3]) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (kind == constants[4]) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (kind == constants[5]) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes the target, so each site is resolved once and never
            // relinked.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cell 0; builds the loader for the serviceLoader field from the service interface and a class
     * loader.
     */
    private static ServiceLoader newServiceLoader(java.lang.Class service, java.lang.ClassLoader loader) {
        // Shared by the wrappers below: read the cell; if empty, link through Linkage.site and
        // store the site, or store the LinkageError if linking fails; then call the target with
        // invokeExact and rethrow whatever it throws unchanged through Linkage.pass. invokeExact
        // needs the argument static types and the result cast to match the site type exactly, here
        // (Class, ClassLoader)ServiceLoader, or it throws WrongMethodTypeException.
        Linkage linked = Linkage.cells.get(0); if (linked == null) try { linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", serviceLoaderType()), null); } catch (LinkageError error) { linked = Linkage.keep(0, null, error); } try { return (java.util.ServiceLoader)((CallSite)linked.get()).getTarget().invokeExact(service, loader); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 1 holds the bootstrap method's own handle, found by findStatic with bootstrapType;
     * every wrapper calls this first when its own cell is empty.
     */
    private static MethodHandle bootstrapHandle() {
        // A ReflectiveOperationException is turned into a matching LinkageError by Linkage.failure
        // and kept, so a missing bootstrap method makes every later link fail with the same error.
        var linked = Linkage.cells.get(1); if (linked == null) try { linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ObfuscationServices.class, "", bootstrapType()), null); } catch (java.lang.ReflectiveOperationException failure) { linked = Linkage.keep(1, null, Linkage.failure(failure)); } catch (LinkageError error) { linked = Linkage.keep(1, null, error); } return (java.lang.invoke.MethodHandle)linked.get();
    }

    /**
     * The (Lookup, String, MethodType)CallSite shape the bootstrap method must have for findStatic
     * to find it.
     */
    private static MethodType bootstrapType() {
        MethodType type = MethodType.methodType(java.lang.invoke.CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class}); return type;
    }

    /**
     * Expected type of the newServiceLoader site; Linkage.site compares the returned target's type
     * with it.
     */
    private static MethodType serviceLoaderType() {
        MethodType type = MethodType.methodType(java.util.ServiceLoader.class, new Class[]{java.lang.Class.class, java.lang.ClassLoader.class}); return type;
    }

    /**
     * Cell 2; its ClassLoader result is handed to newServiceLoader during field initialisation.
     */
    private static ClassLoader classLoaderOf(java.lang.Class target) {
        Linkage linked = Linkage.cells.get(2); if (linked == null) try { linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classLoaderType()), null); } catch (LinkageError error) { linked = Linkage.keep(2, null, error); } try { return (java.lang.ClassLoader)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType classLoaderType() {
        MethodType type = MethodType.methodType(java.lang.ClassLoader.class, new Class[]{java.lang.Class.class}); return type;
    }

    /**
     * Cell 3; classType is shared with cells 13, 34 and 50, which still link separately.
     */
    private static Class classOf(Object target) {
        Linkage linked = Linkage.cells.get(3); if (linked == null) try { linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null); } catch (LinkageError error) { linked = Linkage.keep(3, null, error); } try { return (java.lang.Class)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType classType() {
        MethodType type = MethodType.methodType(java.lang.Class.class, new Class[]{java.lang.Object.class}); return type;
    }

    /**
     * Cell 4, used only by initProviders for the provider iterator.
     */
    private static Iterator loaderIterator(java.util.ServiceLoader target) {
        Linkage linked = Linkage.cells.get(4); if (linked == null) try { linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null); } catch (LinkageError error) { linked = Linkage.keep(4, null, error); } try { return (java.util.Iterator)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * The parameter is ServiceLoader, not Iterable, so a caller must pass a ServiceLoader as its
     * static type.
     */
    private static MethodType iteratorType() {
        MethodType type = MethodType.methodType(java.util.Iterator.class, new Class[]{java.util.ServiceLoader.class}); return type;
    }

    /**
     * Cell 5; returns a ServiceLoader for the given instance.
     */
    private static ServiceLoader providersLoaderOf(ObfuscationServices target) {
        Linkage linked = Linkage.cells.get(5); if (linked == null) try { linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", serviceLoaderOfType()), null); } catch (LinkageError error) { linked = Linkage.keep(5, null, error); } try { return (java.util.ServiceLoader)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType serviceLoaderOfType() {
        MethodType type = MethodType.methodType(java.util.ServiceLoader.class, new Class[]{ObfuscationServices.class}); return type;
    }

    /**
     * Cell 6; same type as cells 16, 39 and 45, each its own site.
     */
    private static boolean hasNextProvider(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(6); if (linked == null) try { linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null); } catch (LinkageError error) { linked = Linkage.keep(6, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Returns primitive boolean, so wrappers of this type must cast to (boolean), not Boolean, for
     * invokeExact to match.
     */
    private static MethodType hasNextType() {
        MethodType type = MethodType.methodType(boolean.class, new Class[]{java.util.Iterator.class}); return type;
    }

    /**
     * Cell 7; yields Object, which initProviders casts.
     */
    private static Object nextProvider(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(7); if (linked == null) try { linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null); } catch (LinkageError error) { linked = Linkage.keep(7, null, error); } try { return (java.lang.Object)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType nextType() {
        MethodType type = MethodType.methodType(java.lang.Object.class, new Class[]{java.util.Iterator.class}); return type;
    }

    /**
     * Cell 8; membership test used to skip providers already recorded.
     */
    private static boolean setContains(java.util.Set target, Object argument) {
        Linkage linked = Linkage.cells.get(8); if (linked == null) try { linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setObjectBooleanType()), null); } catch (LinkageError error) { linked = Linkage.keep(8, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Shared by setContains and setAdd; the second parameter is Object, so a provider passes
     * without a cast.
     */
    private static MethodType setObjectBooleanType() {
        MethodType type = MethodType.methodType(boolean.class, new Class[]{java.util.Set.class, java.lang.Object.class}); return type;
    }

    /**
     * Cell 9; supplies the set that setContains checks.
     */
    private static Set servicesOf(ObfuscationServices target) {
        Linkage linked = Linkage.cells.get(9); if (linked == null) try { linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", servicesOfType()), null); } catch (LinkageError error) { linked = Linkage.keep(9, null, error); } try { return (java.util.Set)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType servicesOfType() {
        MethodType type = MethodType.methodType(java.util.Set.class, new Class[]{ObfuscationServices.class}); return type;
    }

    /**
     * Cell 10; initProviders ignores its result because the contains check just before has ruled
     * out a duplicate.
     */
    private static boolean setAdd(java.util.Set target, Object argument) {
        Linkage linked = Linkage.cells.get(10); if (linked == null) try { linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setObjectBooleanType()), null); } catch (LinkageError error) { linked = Linkage.keep(10, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 11; same type as servicesOf but linked separately, supplying the set that setAdd fills.
     */
    private static Set serviceSet(ObfuscationServices target) {
        Linkage linked = Linkage.cells.get(11); if (linked == null) try { linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", servicesOfType()), null); } catch (LinkageError error) { linked = Linkage.keep(11, null, error); } try { return (java.util.Set)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 12; turns the provider's class into the name that prefixes its messages.
     */
    private static String nameOf(java.lang.Class target) {
        Linkage linked = Linkage.cells.get(12); if (linked == null) try { linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType()), null); } catch (LinkageError error) { linked = Linkage.keep(12, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Shared by cells 12, 33, 48 and 49.
     */
    private static MethodType nameType() {
        MethodType type = MethodType.methodType(java.lang.String.class, new Class[]{java.lang.Class.class}); return type;
    }

    /**
     * Cell 13; supplies the class passed to nameOf.
     */
    private static Class providerClassOf(Object target) {
        Linkage linked = Linkage.cells.get(13); if (linked == null) try { linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null); } catch (LinkageError error) { linked = Linkage.keep(13, null, error); } try { return (java.lang.Class)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 14; may return null, which initProviders checks.
     */
    private static Collection obfuscationTypesOf(IObfuscationService target) {
        Linkage linked = Linkage.cells.get(14); if (linked == null) try { linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", obfuscationTypesType()), null); } catch (LinkageError error) { linked = Linkage.keep(14, null, error); } try { return (java.util.Collection)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType obfuscationTypesType() {
        MethodType type = MethodType.methodType(java.util.Collection.class, new Class[]{IObfuscationService.class}); return type;
    }

    /**
     * Cell 15; iterates one provider's descriptor collection.
     */
    private static Iterator typeIterator(java.util.Collection target) {
        Linkage linked = Linkage.cells.get(15); if (linked == null) try { linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorOfCollectionType()), null); } catch (LinkageError error) { linked = Linkage.keep(15, null, error); } try { return (java.util.Iterator)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType iteratorOfCollectionType() {
        MethodType type = MethodType.methodType(java.util.Iterator.class, new Class[]{java.util.Collection.class}); return type;
    }

    /**
     * Cell 16; drives the inner descriptor loop.
     */
    private static boolean hasNextObfuscationType(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(16); if (linked == null) try { linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null); } catch (LinkageError error) { linked = Linkage.keep(16, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static Object nextObfuscationType(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(17); if (linked == null) try { linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null); } catch (LinkageError error) { linked = Linkage.keep(17, null, error); } try { return (java.lang.Object)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static ObfuscationType toObfuscationType(ObfuscationTypeDescriptor target, IMixinAnnotationProcessor argument) {
        Linkage linked = Linkage.cells.get(18); if (linked == null) try { linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toObfuscationTypeType()), null); } catch (LinkageError error) { linked = Linkage.keep(18, null, error); } try { return (org.spongepowered.tools.obfuscation.ObfuscationType)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Descriptor first, processor second, matching the call in initProviders.
     */
    private static MethodType toObfuscationTypeType() {
        MethodType type = MethodType.methodType(org.spongepowered.tools.obfuscation.ObfuscationType.class, new Class[]{ObfuscationTypeDescriptor.class, IMixinAnnotationProcessor.class}); return type;
    }

    /**
     * Cell 19; the target returns void, so invokeExact is called as a statement with no cast.
     */
    private static void printMessage(IMixinAnnotationProcessor target, javax.tools.Diagnostic.Kind kind, java.lang.CharSequence message) {
        Linkage linked = Linkage.cells.get(19); if (linked == null) try { linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printMessageType()), null); } catch (LinkageError error) { linked = Linkage.keep(19, null, error); } try { ((CallSite)linked.get()).getTarget().invokeExact(target, kind, message); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Shared with printError; the message parameter is CharSequence, so a String passes without
     * conversion.
     */
    private static MethodType printMessageType() {
        MethodType type = MethodType.methodType(void.class, new Class[]{IMixinAnnotationProcessor.class, javax.tools.Diagnostic.Kind.class, java.lang.CharSequence.class}); return type;
    }

    /**
     * Cell 20; a no-argument site giving the Diagnostic.Kind for provider messages.
     */
    private static javax.tools.Diagnostic.Kind messageKind() {
        Linkage linked = Linkage.cells.get(20); if (linked == null) try { linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageKindType()), null); } catch (LinkageError error) { linked = Linkage.keep(20, null, error); } try { return (javax.tools.Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Empty parameter list shared by messageKind and errorKind, so invokeExact is called with no
     * arguments.
     */
    private static MethodType messageKindType() {
        MethodType type = MethodType.methodType(javax.tools.Diagnostic.Kind.class, new Class[]{}); return type;
    }

    /**
     * Cell 21; last step of the provider message chain.
     */
    private static String builderToString(StringBuilder target) {
        Linkage linked = Linkage.cells.get(21); if (linked == null) try { linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(21, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType builderToStringType() {
        MethodType type = MethodType.methodType(java.lang.String.class, new Class[]{StringBuilder.class}); return type;
    }

    /**
     * Cell 22; appends the closing part of the provider message.
     */
    private static StringBuilder appendString(StringBuilder target, String argument) {
        Linkage linked = Linkage.cells.get(22); if (linked == null) try { linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(22, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Shared by the six string-append wrappers; each returns the builder so the calls can nest.
     */
    private static MethodType appendStringType() {
        MethodType type = MethodType.methodType(java.lang.StringBuilder.class, new Class[]{StringBuilder.class, java.lang.String.class}); return type;
    }

    private static StringBuilder appendObject(StringBuilder target, Object argument) {
        Linkage linked = Linkage.cells.get(23); if (linked == null) try { linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null); } catch (LinkageError error) { linked = Linkage.keep(23, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType appendObjectType() {
        MethodType type = MethodType.methodType(java.lang.StringBuilder.class, new Class[]{StringBuilder.class, java.lang.Object.class}); return type;
    }

    /**
     * Cell 24; appends the text between provider name and type.
     */
    private static StringBuilder appendText(StringBuilder target, String argument) {
        Linkage linked = Linkage.cells.get(24); if (linked == null) try { linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(24, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 25; first append, receiving the fresh StringBuilder.
     */
    private static StringBuilder appendName(StringBuilder target, String argument) {
        Linkage linked = Linkage.cells.get(25); if (linked == null) try { linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(25, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 26; handles an exception from a single descriptor.
     */
    private static void printException(Exception target) {
        Linkage linked = Linkage.cells.get(26); if (linked == null) try { linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printExceptionType()), null); } catch (LinkageError error) { linked = Linkage.keep(26, null, error); } try { ((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType printExceptionType() {
        MethodType type = MethodType.methodType(void.class, new Class[]{java.lang.Exception.class}); return type;
    }

    /**
     * Cell 27; same type as printMessage but its own site, used for the ServiceConfigurationError
     * report.
     */
    private static void printError(IMixinAnnotationProcessor target, javax.tools.Diagnostic.Kind kind, java.lang.CharSequence message) {
        Linkage linked = Linkage.cells.get(27); if (linked == null) try { linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printMessageType()), null); } catch (LinkageError error) { linked = Linkage.keep(27, null, error); } try { ((CallSite)linked.get()).getTarget().invokeExact(target, kind, message); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 28; gives the Diagnostic.Kind for the error report.
     */
    private static javax.tools.Diagnostic.Kind errorKind() {
        Linkage linked = Linkage.cells.get(28); if (linked == null) try { linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageKindType()), null); } catch (LinkageError error) { linked = Linkage.keep(28, null, error); } try { return (javax.tools.Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 29; last step of the error text chain.
     */
    private static String errorText(StringBuilder target) {
        Linkage linked = Linkage.cells.get(29); if (linked == null) try { linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(29, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 30; appends the error's message as the final part.
     */
    private static StringBuilder appendMessage(StringBuilder target, String argument) {
        Linkage linked = Linkage.cells.get(30); if (linked == null) try { linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(30, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 31; appends strings[constants[2]] after the class-derived name.
     */
    private static StringBuilder appendPrefix(StringBuilder target, String argument) {
        Linkage linked = Linkage.cells.get(31); if (linked == null) try { linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(31, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 32; first append of the error text, receiving the fresh StringBuilder.
     */
    private static StringBuilder appendClassName(StringBuilder target, String argument) {
        Linkage linked = Linkage.cells.get(32); if (linked == null) try { linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(32, null, error); } try { return (java.lang.StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 33; turns the error's class into text.
     */
    private static String errorClassName(java.lang.Class target) {
        Linkage linked = Linkage.cells.get(33); if (linked == null) try { linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType()), null); } catch (LinkageError error) { linked = Linkage.keep(33, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 34; takes Object, so the error passes in without a cast.
     */
    private static Class errorClassOf(Object target) {
        Linkage linked = Linkage.cells.get(34); if (linked == null) try { linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null); } catch (LinkageError error) { linked = Linkage.keep(34, null, error); } try { return (java.lang.Class)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 35; supplies the message part of the error text.
     */
    private static String errorMessage(ServiceConfigurationError target) {
        Linkage linked = Linkage.cells.get(35); if (linked == null) try { linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", errorMessageType()), null); } catch (LinkageError error) { linked = Linkage.keep(35, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType errorMessageType() {
        MethodType type = MethodType.methodType(java.lang.String.class, new Class[]{java.util.ServiceConfigurationError.class}); return type;
    }

    /**
     * Cell 36; receives the error after the diagnostic has been printed.
     */
    private static void printServiceError(ServiceConfigurationError target) {
        Linkage linked = Linkage.cells.get(36); if (linked == null) try { linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printErrorType()), null); } catch (LinkageError error) { linked = Linkage.keep(36, null, error); } try { ((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType printErrorType() {
        MethodType type = MethodType.methodType(void.class, new Class[]{java.util.ServiceConfigurationError.class}); return type;
    }

    /**
     * Cell 37; iterator for getSupportedOptions.
     */
    private static Iterator optionsIterator(java.util.ServiceLoader target) {
        Linkage linked = Linkage.cells.get(37); if (linked == null) try { linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null); } catch (LinkageError error) { linked = Linkage.keep(37, null, error); } try { return (java.util.Iterator)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 38; loader walked by getSupportedOptions.
     */
    private static ServiceLoader optionsLoaderOf(ObfuscationServices target) {
        Linkage linked = Linkage.cells.get(38); if (linked == null) try { linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", serviceLoaderOfType()), null); } catch (LinkageError error) { linked = Linkage.keep(38, null, error); } try { return (java.util.ServiceLoader)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 39; loop test of getSupportedOptions.
     */
    private static boolean hasNextOption(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(39); if (linked == null) try { linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null); } catch (LinkageError error) { linked = Linkage.keep(39, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static Object nextOption(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(40); if (linked == null) try { linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null); } catch (LinkageError error) { linked = Linkage.keep(40, null, error); } try { return (java.lang.Object)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 41; may return null, which getSupportedOptions checks.
     */
    private static Set supportedOptionsOf(IObfuscationService target) {
        Linkage linked = Linkage.cells.get(41); if (linked == null) try { linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", supportedOptionsType()), null); } catch (LinkageError error) { linked = Linkage.keep(41, null, error); } try { return (java.util.Set)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType supportedOptionsType() {
        MethodType type = MethodType.methodType(java.util.Set.class, new Class[]{IObfuscationService.class}); return type;
    }

    /**
     * Cell 42; merges one provider's options into the result set.
     */
    private static boolean addAllOptions(java.util.Set target, java.util.Collection argument) {
        Linkage linked = Linkage.cells.get(42); if (linked == null) try { linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addAllType()), null); } catch (LinkageError error) { linked = Linkage.keep(42, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * The second parameter is Collection, so a provider's Set passes as it is.
     */
    private static MethodType addAllType() {
        MethodType type = MethodType.methodType(boolean.class, new Class[]{java.util.Set.class, java.util.Collection.class}); return type;
    }

    /**
     * Cell 43; iterator for getService.
     */
    private static Iterator serviceIterator(java.util.ServiceLoader target) {
        Linkage linked = Linkage.cells.get(43); if (linked == null) try { linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null); } catch (LinkageError error) { linked = Linkage.keep(43, null, error); } try { return (java.util.Iterator)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 44; loader searched by getService.
     */
    private static ServiceLoader serviceLoaderOf(ObfuscationServices target) {
        Linkage linked = Linkage.cells.get(44); if (linked == null) try { linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", serviceLoaderOfType()), null); } catch (LinkageError error) { linked = Linkage.keep(44, null, error); } try { return (java.util.ServiceLoader)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 45; loop test of getService.
     */
    private static boolean hasNextService(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(45); if (linked == null) try { linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null); } catch (LinkageError error) { linked = Linkage.keep(45, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static Object nextService(java.util.Iterator target) {
        Linkage linked = Linkage.cells.get(46); if (linked == null) try { linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null); } catch (LinkageError error) { linked = Linkage.keep(46, null, error); } try { return (java.lang.Object)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 47; the first argument is the requested class's string, the second the provider's,
     * typed Object as the site type requires.
     */
    private static boolean stringEquals(String target, Object argument) {
        Linkage linked = Linkage.cells.get(47); if (linked == null) try { linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null); } catch (LinkageError error) { linked = Linkage.keep(47, null, error); } try { return (boolean)((CallSite)linked.get()).getTarget().invokeExact(target, argument); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType stringEqualsType() {
        MethodType type = MethodType.methodType(boolean.class, new Class[]{java.lang.String.class, java.lang.Object.class}); return type;
    }

    /**
     * Cell 48; string for the requested class.
     */
    private static String requestedClassName(java.lang.Class target) {
        Linkage linked = Linkage.cells.get(48); if (linked == null) try { linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType()), null); } catch (LinkageError error) { linked = Linkage.keep(48, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 49; string for the provider's class.
     */
    private static String serviceClassName(java.lang.Class target) {
        Linkage linked = Linkage.cells.get(49); if (linked == null) try { linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType()), null); } catch (LinkageError error) { linked = Linkage.keep(49, null, error); } try { return (java.lang.String)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 50; supplies the provider's class for serviceClassName.
     */
    private static Class serviceClassOf(Object target) {
        Linkage linked = Linkage.cells.get(50); if (linked == null) try { linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null); } catch (LinkageError error) { linked = Linkage.keep(50, null, error); } try { return (java.lang.Class)((CallSite)linked.get()).getTarget().invokeExact(target); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Cell 51; a no-argument site reading the shared instance for the null check in getInstance.
     */
    private static ObfuscationServices currentInstance() {
        Linkage linked = Linkage.cells.get(51); if (linked == null) try { linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", currentInstanceType()), null); } catch (LinkageError error) { linked = Linkage.keep(51, null, error); } try { return (org.spongepowered.tools.obfuscation.service.ObfuscationServices)((CallSite)linked.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    /**
     * Shared by cells 51 and 53.
     */
    private static MethodType currentInstanceType() {
        MethodType type = MethodType.methodType(org.spongepowered.tools.obfuscation.service.ObfuscationServices.class, new Class[]{}); return type;
    }

    /**
     * Cell 52; stores the newly built instance.
     */
    private static void setInstance(ObfuscationServices value) {
        Linkage linked = Linkage.cells.get(52); if (linked == null) try { linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setInstanceType()), null); } catch (LinkageError error) { linked = Linkage.keep(52, null, error); } try { ((CallSite)linked.get()).getTarget().invokeExact(value); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    private static MethodType setInstanceType() {
        MethodType type = MethodType.methodType(void.class, new Class[]{ObfuscationServices.class}); return type;
    }

    /**
     * Cell 53; the final read in getInstance, linked separately from cell 51.
     */
    private static ObfuscationServices instance() {
        var linked = Linkage.cells.get(53); if (linked == null) try { linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", currentInstanceType()), null); } catch (LinkageError error) { linked = Linkage.keep(53, null, error); } try { return (org.spongepowered.tools.obfuscation.service.ObfuscationServices)((CallSite)linked.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use
    private static final class Linkage {
        /**
         * Size 54 matches cells 0 to 53; a new wrapper needs the next free index and a larger
         * array, because a wrapper that reused another's index would call that wrapper's site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(54);
        /**
         * The linked object: a CallSite for most cells, the bootstrap MethodHandle for cell 1.
         */
        final Object value;
        /**
         * Set instead of value when linking failed, so every later use throws the same error.
         */
        final LinkageError error;
        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        /**
         * compareAndSet keeps the first stored linkage; when two threads link one cell at once,
         * both return the winner read back from the cell and the other result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) { Linkage linkage = new Linkage(value, error); cells.compareAndSet(cell, null, linkage); return cells.get(cell); }
        /**
         * Throws the stored error on each call, so a failed site never retries linking.
         */
        Object get() { if (error != null) throw error; return value; }
        /**
         * Runs the bootstrap with (lookup, name, type) and checks that it returned a CallSite
         * whose target type equals arguments[2], the expected MethodType. Errors pass through; any
         * other throwable becomes a BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) { try { Object made = bootstrap.invokeWithArguments(arguments); if (!(made instanceof java.lang.invoke.CallSite)) throw new ClassCastException(); java.lang.invoke.MethodType targetType = ((java.lang.invoke.CallSite)made).getTarget().type(); if (!targetType.equals(arguments[2])) throw new WrongMethodTypeException(); return made; } catch (Error error) { throw error; } catch (Throwable thrown) { throw new java.lang.BootstrapMethodError(thrown); } }
        /**
         * Requires a bootstrap taking a Lookup first and at least two parameters, then runs it and
         * casts the result to the class in arguments[2] through an identity handle.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new java.lang.BootstrapMethodError(); return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (Error error) { throw error; } catch (Throwable thrown) { throw new java.lang.BootstrapMethodError(thrown); } }
        /**
         * Returns a LinkageError cause unchanged; otherwise picks IllegalAccessError,
         * NoSuchMethodError, NoSuchFieldError or IncompatibleClassChangeError by exception type,
         * keeping the original cause, or the exception itself, as cause.
         */
        static LinkageError failure(java.lang.ReflectiveOperationException thrown) { if (thrown.getCause() instanceof java.lang.LinkageError) return (java.lang.LinkageError) thrown.getCause(); java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(thrown.getMessage()); if (thrown instanceof IllegalAccessException) error = new java.lang.IllegalAccessError(thrown.getMessage()); if (thrown instanceof NoSuchMethodException) error = new java.lang.NoSuchMethodError(thrown.getMessage()); if (thrown instanceof NoSuchFieldException) error = new java.lang.NoSuchFieldError(thrown.getMessage()); error.initCause(thrown.getCause() != null ? thrown.getCause() : thrown); return error; }
        /**
         * Throws its argument through an unchecked cast to T, so checked exceptions leave methods
         * that do not declare them. It never returns; the RuntimeException return type lets
         * callers write throw Linkage.pass(...) to end a path.
         */
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T { throw (T) thrown; }
    }
}
