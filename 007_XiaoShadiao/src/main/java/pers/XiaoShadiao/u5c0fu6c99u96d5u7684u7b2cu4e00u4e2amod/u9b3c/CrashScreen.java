/*
 * Shows an error screen after a crash or a failing event listener, naming the object that
 * registered the listener and the mod it maps to. The constructor stores the report and listener,
 * and can also keep whatever screen the client was showing. Initialisation builds the buttons and
 * works out the owner and its label, drawing prints them as text rows, and button presses open the
 * config screen, make a reflective call on the client, return to the main menu or run a command on
 * the crash file. Owner lookups scan the Forge event bus through a test6 cast and cache results in
 * a static map that all instances share.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.crash.CrashReport;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.eventhandler.IEventListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pers.XiaoShadiao.NMSLException;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.test.test6;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u914du7f6eu8bbeu7f6e.ConfigScreen;

public class CrashScreen extends GuiScreen{
    /**
     * Null when built through the no-argument constructor; button 114514 then does nothing.
     */
    private CrashReport crashReport;
    public static IEventListener defaultListener;
    private IEventListener listener;
    private Logger logger = LogManager.getLogger(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
    private GuiButton actionButton;
    private boolean buttonEnabled;
    /**
     * The client's current screen at construction time, kept only when keepCrashedScreen is true;
     * initialisation uses it as the owner when no listener was given.
     */
    private GuiScreen previousScreen;
    /**
     * Set during initialisation to either previousScreen or the result of findOwner, so it can be
     * a screen, an event-bus key, a fixed string or null.
     */
    private Object owner;
    /**
     * Result of getModName(owner), shown on the third text row.
     */
    private Object ownerLabel;
    // Cache of listener -> owning object on the event bus
    private static Map<IEventListener, Object> listenerOwners = new HashMap<>();
    /**
     * Static so the forEach lambda in findOwner can assign it, since a lambda cannot assign a
     * local variable.
     */
    private static Object foundOwner;

    // Flags that make the marked code paths throw when set
    public static boolean forceRefresh = false;
    public static boolean strictParent = false;
    public static boolean strictInit = false;
    public static boolean debugEnabled = false;
    public static boolean rethrowOnFailure = false;
    public static boolean logOnly = false;
    public static boolean verbose = false;
    public static boolean strictLookup = false;
    public static boolean strictMode = false;
    public static boolean testMode = false;

    /**
     * No report, no listener and no kept screen, with the action button enabled; the owner
     * therefore resolves through findOwner(null), which returns a fixed string.
     */
    public CrashScreen(){
        this(null, null, false, true);
    }
    public CrashScreen(CrashReport crashReport, IEventListener listener, boolean keepCrashedScreen, boolean buttonEnabled) {
        this.crashReport = crashReport;
        this.listener = listener;
        this.buttonEnabled = buttonEnabled;
        // Reads the client's current screen here, so the screen must be built before the client
        // switches to it, or it would capture itself.
        this.previousScreen = keepCrashedScreen?u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71462_r:null;
        if(keepCrashedScreen&&strictParent){
            throw null;
        }
    }

    /**
     * Called on every (re)initialisation, including resizes, so the button list is cleared first
     * to avoid duplicates. The button with id 114514 sits at x=10 and id 1919810 at width-210, so
     * its 200-pixel width ends 10 pixels from the right edge; at width 854 that is x=644. Both sit
     * 30 pixels above the bottom, the -1 button 60 above and the debug-only -2 button 80 above,
     * both centred.
     */
    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        this.field_146292_n.add(new GuiButton(114514, 10, this.field_146295_m - 30, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        this.field_146292_n.add(actionButton = new GuiButton(1919810, this.field_146294_l - 10 - 200, this.field_146295_m - 30, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        if(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isDebugEnabled()){
            this.field_146292_n.add(new GuiButton(-2, this.field_146294_l / 2 - 100, this.field_146295_m - 80, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        }
        String label;
        if(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isDebugEnabled()){
            label = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
            if(strictInit){
                throw null;
            }
        }else{
            label = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
        }
        this.field_146292_n.add(new GuiButton(-1, this.field_146294_l / 2 - 100, this.field_146295_m - 60, label));
        // Applied after creation because actionButton is a new object on each initialisation.
        actionButton.field_146124_l = this.buttonEnabled;
        logger.error(listener);
        // A kept screen becomes the owner only when there is no listener; any listener, even with
        // a kept screen, goes through the event-bus search.
        if(previousScreen!=null&&listener==null){
            this.owner = previousScreen;
            if(strictInit){
                throw null;
            }
        }else{
            this.owner = findOwner(listener);
        }
        // owner may be a plain string from findOwner(null); getModName then skips the screen
        // branch and looks that string up directly.
        this.ownerLabel = getModName(owner);
        logger.error(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+owner);
        logger.error(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+ownerLabel);
    }

    /**
     * Clears to the default background, draws a centred title at y=50, then unshadowed white rows
     * at x=25 starting at y=80 and stepping by the font height. Rows 0, 1, 2, 5, 6, 7 and 9 are
     * used, leaving blank gaps; with a 9-pixel font, row 5 lands at y=125. The superclass call
     * comes last so the buttons draw over the text.
     */
    @Override
    public void func_73863_a(final int p_drawScreen_1_, final int p_drawScreen_2_, final float p_drawScreen_3_) {
        this.func_146276_q_();
        this.func_73732_a(this.field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146294_l / 2, 50, 0xFFFFFFFF);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 0, 0xFFFFFFFF, false);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+this.owner, 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 1, 0xFFFFFFFF, false);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")+this.ownerLabel, 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 2, 0xFFFFFFFF, false);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 5, 0xFFFFFFFF, false);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 6, 0xFFFFFFFF, false);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 7, 0xFFFFFFFF,false);
        this.field_146297_k.field_71466_p.func_175065_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), 25.0F, 80 + this.field_146297_k.field_71466_p.field_78288_b * 9, 0xFFFFFFFF,false);
        super.func_73863_a(p_drawScreen_1_, p_drawScreen_2_, p_drawScreen_3_);
    }

    /**
     * Dispatches on the id given to each button in initialisation; any other id falls through with
     * no effect.
     */
    public void func_146284_a(final GuiButton guiButton) {
        switch (guiButton.field_146127_k){
            case -2:
                this.field_146297_k.func_147108_a(new ConfigScreen());
                break;
            case -1:
                // In debug mode the -1 button throws NMSLException instead of making the
                // reflective call.
                if(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().isDebugEnabled()){
                    throw new NMSLException(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
                }
                try {
                    // Calls, on the client object, a method named by the string lookup with no
                    // arguments; reflection failures are printed and, unless rethrowOnFailure is
                    // set, swallowed.
                    u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().invokeMethod(this.field_146297_k.getClass(), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146297_k , new Object[]{});
                } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                    if(rethrowOnFailure){
                        throw null;
                    }
                }
                if(rethrowOnFailure){
                    throw null;
                }
                break;
            case 1919810:
                // Replaces this screen with a fresh main menu, dropping any kept previous screen.
                this.field_146297_k.func_147108_a(new GuiMainMenu());
                if(rethrowOnFailure){
                    throw null;
                }
                break;
            case 114514:
                // Without a report there is no file path to pass, so the press is ignored.
                if (this.crashReport == null) {
                    break;
                }
                try {
                    // Puts the crash file's absolute path into a format string from the lookup and
                    // runs the result as an external process; the process is not waited on.
                    Runtime.getRuntime().exec(String.format(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),this.crashReport.func_71497_f().getAbsolutePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                    if(rethrowOnFailure){
                        throw null;
                    }
                }
                if(rethrowOnFailure){
                    throw null;
                }
                break;
        }
    }
    /**
     * Uses the main Forge event bus.
     */
    public static Object findOwner(IEventListener listener){
        return findOwner(listener, MinecraftForge.EVENT_BUS);
    }
    /**
     * A null listener returns a fixed string without touching the cache. Otherwise a cached owner
     * is returned at once; on a miss every bus key is scanned.
     */
    public static Object findOwner(IEventListener listener, EventBus eventBus){
        if(listener==null){
            return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
        }
        Object owner = listenerOwners.get(listener);
        if(owner!=null){
            return owner;
        }
        // Reset so a failed scan returns null rather than a previous call's owner.
        foundOwner = null;
        ((test6)eventBus).getListeners().forEach((key,listeners)->{
            if(listeners.contains(listener)){
                foundOwner = key;
                listenerOwners.put(listener, key);
                // This return only ends the current callback, so the scan goes on; a later key
                // that also holds the listener overwrites both foundOwner and the cache entry,
                // making the last match win.
                return;
            }
        });
        // Null when no key holds the listener; nothing is cached then, so the next call scans
        // again.
        return foundOwner;
    }
    /**
     * Screens are matched by pattern against the registered keys' string forms, since a screen is
     * usually not itself a key. Anything else, or a screen with no match, is looked up directly in
     * the listener list, with a fixed string returned when there is no entry.
     */
    public String getModName(Object modClass) {
        if (modClass == null) {
            return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
        }
        if (modClass instanceof GuiScreen) {
            // Match the screen's string form against the registered owners by prefix
            Matcher matcher = Pattern.compile(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).matcher(modClass.toString());
            // Only the first match is used, and its matched text becomes the prefix to compare.
            if (matcher.find()) {
                String need = matcher.group();
                // Returns the ModContainer name for the first key, in the map's iteration order,
                // whose string form starts with the matched text.
                for (Object owner : ((test6)MinecraftForge.EVENT_BUS).getListenerList().keySet()) {
                    if (owner.toString().startsWith(need)) {
                        return ((ModContainer)((test6)MinecraftForge.EVENT_BUS).getListenerList().get(owner)).getName();
                    }
                    // With strictLookup set, the first key that fails the prefix test throws, so
                    // only a match on the first key gets through.
                    if(strictLookup) {
                        throw null;
                    }
                }
            }
        }
        if (((test6)MinecraftForge.EVENT_BUS).getListenerList().get(modClass) == null) {
            return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
        }
        // The value is cast to ModContainer; any other value type throws ClassCastException here.
        return ((ModContainer)((test6)MinecraftForge.EVENT_BUS).getListenerList().get(modClass)).getName();
    }
}
