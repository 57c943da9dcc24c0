/*
 * Runs a chat-triggered prompt for a Minecraft client: each instance registers itself in a shared
 * static list, and chatAll and tickAll fan chat lines and client ticks out to every registered
 * listener. onChat turns the listener's configured template into a regular expression and hands
 * any match to onMessage, which records the text, marks the instance active and either acts at
 * once or starts a countdown and prints a prompt naming three bound keys. onTick counts down,
 * prints reminders and an expiry notice, and while the match is still open reacts to those three
 * keys through show or by sending the contents of the config file.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5febu6377u952e.u7eb3u897fu59b2u7eb3;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3.ModListener;

/**
 * Abstract base whose subclasses supply the templates and config (getConfig, getSuffix, getPrefix,
 * getTitle, getHint, getExtra, getAltText, getMessage); the state machine here drives them through
 * active, pending, tick and lastMessage.
 */
public abstract class ModEvent implements ModListener
{
	/**
	 * Registry shared by every instance; the constructor adds to it, and tickAll and chatAll
	 * iterate it, so an instance receives no chat or ticks unless its constructor reached the add
	 * branch.
	 */
	private static List<ModListener> listeners = new ArrayList<>();
	/**
	 * Countdown in onTick calls, set to id * 40 by onMessage and lowered by one per onTick while
	 * active; the reminders fire at exactly 2400 and 400, and expiry is handled on the call after
	 * it reaches 0.
	 */
	private int tick;
	/**
	 * Identifier returned by getId and used as the multiplier for the countdown length, so a
	 * larger id gives a longer window (id 70 gives 2800 ticks).
	 */
	private int id;
	/**
	 * Text of the most recent match, or whatever setText stored; every template's placeholder is
	 * replaced with it before display or sending, and isPending compares it against a fixed value.
	 */
	private String lastMessage;
	private Minecraft mc = Minecraft.func_71410_x();
	private Logger logger = LogManager.getLogger();
	/**
	 * True from a match until the countdown expires, show runs, or the third key path succeeds;
	 * while true, isPending returns false, which is what lets onTick read the keys.
	 */
	private boolean active = false;
	/**
	 * Set by onMessage and cleared by show or the third key path; isFlag exposes it and onTick
	 * requires it before checking any key.
	 */
	private boolean pending = false;
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagE;
    public static boolean flagF;
    public static boolean flagG;
    public static boolean flagH;
    public static boolean flagI;
    public static boolean flagJ;
    public static boolean flagK;
    public static boolean flagL;
    public static boolean flagM;
    public static boolean flagN;
    public static boolean flagO;
    public static boolean flagP;

	/**
	 * Registers the instance only when getConfig and getSuffix are non-null and no equal listener
	 * exists; otherwise it just logs an error. Both getters are called before subclass field
	 * initializers run, so they must not depend on subclass instance fields.
	 */
	public ModEvent(int id)
	{
		this.id = id;
		if (getConfig() == null)
		{
			logger.error(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			if (flagA)
			{
				throw null;
			}
		}
		else if (getSuffix() == null)
		{
			logger.error(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			if (flagA)
			{
				throw null;
			}
		}
		else if (listeners.contains(this))
		{
			logger.error(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			if (flagA)
			{
				throw null;
			}
		}
		else
		{
			listeners.add(this);
		}
	}

	/**
	 * Entry point for a matched chat fragment; it is reached from onChat, but can also be called
	 * directly with any text to open a prompt.
	 */
	@Override
	public void onMessage(String message)
	{
		logger.info(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
		u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().setStatus(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
		// Must be stored before any output, because the prompt, reminders, show and the key paths
		// all substitute lastMessage into their templates.
		lastMessage = message;
		active = true;
		// Either way pending ends up true, so a match always enables key handling in onTick.
		if (!pending)
		{
			pending = true;
		}
		// When isActive reports true the prompt is skipped and show(true, true) runs at once,
		// which prints the title template, sends the hint template and closes the match in the
		// same call.
		if (isActive())
		{
			show(true, true);
			if (flagB)
			{
				throw null;
			}
		}
		else
		{
			// Worked example: id 70 gives tick 2800; the 2400 reminder comes after 400 onTick
			// calls, the 400 reminder after 2400 calls, and expiry on call 2801. With id 10 the
			// value is 400 and the first decrement gives 399, so neither reminder fires; id 0
			// leaves tick at 0 and the next onTick goes straight to expiry.
			tick = id * 40;
			// Prints locally a line built from fixed text, the prefix template with its
			// placeholder replaced by the match, and the upper-cased key names of the three
			// bindings, in the same order onTick checks them.
			mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getPrefix().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), message) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.但在与你相遇之后这里渐渐变得热闹了.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.天空和大海都能装进去.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
		}
	}

	@Override
	public void onChat(String message)
	{
		// Build a regex from the configured chat pattern and look for it in the message
		if (getMessage().endsWith(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")))
		{
			// The template has placeholders swapped for fixed pieces and is wrapped in fixed text,
			// then compiled fresh on every chat line; any regex metacharacters left in the
			// template act as regex syntax, not as literal characters.
			Matcher matcher = Pattern.compile(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getMessage().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).matcher(message);
			// find looks for the pattern anywhere in the line, and group() passes only the matched
			// span, not the whole line, on to onMessage.
			if (matcher.find())
			{
				onMessage(matcher.group());
				if (flagC)
				{
					throw null;
				}
			}
		}
		else if (getMessage().startsWith(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")))
		{
			Matcher matcher = Pattern.compile(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getMessage().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).matcher(message);
			if (matcher.find())
			{
				onMessage(matcher.group());
				if (flagC)
				{
					throw null;
				}
			}
		}
		else
		{
			// Fallback when the template neither starts nor ends with the fixed marker: after one
			// substitution it is split (split takes a regex) and used only if exactly two pieces
			// result; any other count means this chat line is ignored.
			String[] v = getMessage().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).split(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			if (v.length == 2)
			{
				// The two halves are put into the pattern without escaping, joined by a fixed
				// middle piece, so the text between them in the chat line is matched by that
				// piece.
				Matcher matcher = Pattern.compile(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + v[0] + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + v[1] + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).matcher(message);
				if (matcher.find())
				{
					onMessage(matcher.group());
				}
			}
		}
	}

	/**
	 * Runs once per tickAll call in three stages: the countdown and its reminders, the expiry
	 * notice, then key handling. A single call can pass through both the expiry stage and the key
	 * stage.
	 */
	@Override
	public void onTick()
	{
		// The tick != 0 check stops the count at zero; on the next call with tick still 0 and
		// active still true, the else-if below posts the expiry notice once.
		if (active && tick != 0)
		{
			tick -= 1;
			// Remind the player when 2400 or 400 counts are left
			if (tick == 2400)
			{
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().setStatus(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getPrefix().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.但在与你相遇之后这里渐渐变得热闹了.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.天空和大海都能装进去.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
				if (flagD)
				{
					throw null;
				}
			}
			else if (tick == 400)
			{
				u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().setStatus(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getPrefix().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.但在与你相遇之后这里渐渐变得热闹了.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(u7eb3u897fu59b2u7eb3.天空和大海都能装进去.func_151463_i()).toUpperCase() + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
				if (flagD)
				{
					throw null;
				}
			}
		}
		else if (active)
		{
			mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + lastMessage + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
			u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().setStatus(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
			active = false;
		}
		// isPending is only reached when pending is true, which onMessage sets after assigning
		// lastMessage. In practice the keys work only while a match is active, because active
		// forces isPending to false.
		if (isFlag() && !isPending())
		{
			// Each binding's pressed-state query is checked once per tick. show clears active, so
			// holding a key does not repeat the action on later ticks.
			if (u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧.func_151470_d())
			{
				show(true);
				if (flagD)
				{
					throw null;
				}
			}
			else if (u7eb3u897fu59b2u7eb3.但在与你相遇之后这里渐渐变得热闹了.func_151470_d())
			{
				// The second key goes through show(false) to the decline branch, which prints a
				// fixed line or, when getExtra is non-null, prints the alt text and sends the
				// extra template.
				show(false);
				if (flagD)
				{
					throw null;
				}
			}
			else if (u7eb3u897fu59b2u7eb3.天空和大海都能装进去.func_151470_d())
			{
				try
				{
					// The config file is read and trimmed. If it equals the fixed value, only a
					// notice is printed and active and pending stay unchanged, so the key keeps
					// being checked while it is held.
					if (FileUtils.readFileToString(getConfig().file).trim().equals(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")))
					{
						mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
						if (flagD)
						{
							throw null;
						}
					}
					else
					{
						// Both flags are cleared before sending, so later ticks skip the key
						// checks until another match arrives.
						pending = false;
						active = false;
						mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
						// The file is read a second time, and its text, with the placeholder
						// replaced by the match, is passed to the player entity's send call.
						mc.field_71439_g.func_71165_d(FileUtils.readFileToString(getConfig().file).trim().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage));
					}
				}
				catch (IOException e)
				{
					// On a read failure the stack trace is printed and the rest of this tick is
					// skipped; the state is left as it was, so the next tick with the key held
					// tries again.
					e.printStackTrace();
					return;
				}
				if (flagD)
				{
					throw null;
				}
			}
		}
	}

	/**
	 * Returns false while a match is active or when lastMessage equals the fixed value, and true
	 * otherwise; onTick handles keys only when this is false.
	 */
	public boolean isPending()
	{
		boolean v;
		if (active || lastMessage.equals(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")))
		{
			v = false;
		}
		else
		{
			v = true;
			if (flagE)
			{
				throw null;
			}
		}
		return v;
	}

	/**
	 * Exposes the pending field, which onTick uses as the first gate before key handling.
	 */
	public boolean isFlag()
	{
		return pending;
	}

	@Override
	public String getText()
	{
		return lastMessage;
	}

	/**
	 * Replaces the text that every later template substitution and the isPending comparison use.
	 */
	@Override
	public void setText(String text)
	{
		lastMessage = text;
	}

	/**
	 * Does nothing unless a match is active; it clears pending and active first, so a second call
	 * for the same match has no effect. With add true it prints the title template (show0 true) or
	 * the suffix template (show0 false), then sends the hint template; with add false it goes to
	 * the decline branch.
	 */
	public void show(boolean add, boolean show0)
	{
		if (active)
		{
			pending = false;
			{
				active = false;
			}
			if (add)
			{
				if (show0)
				{
					mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getTitle().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage)));
					if (flagI)
					{
						throw null;
					}
				}
				else
				{
					mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getSuffix().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage)));
				}
				mc.field_71439_g.func_71165_d(getHint().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage));
				if (flagI)
				{
					throw null;
				}
			}
			else if (getExtra() == null)
			{
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
				if (flagI)
				{
					throw null;
				}
			}
			else
			{
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + getAltText().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage)));
				mc.field_71439_g.func_71165_d(getExtra().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), lastMessage));
			}
		}
	}

	/**
	 * Single-argument form used by the key handlers; it always takes the suffix template rather
	 * than the title when add is true.
	 */
	public void show(boolean add)
	{
		show(add, false);
	}

	/**
	 * Calls onTick on every registered listener in registration order; all tick counts in this
	 * class are counts of calls to this method.
	 */
	public static void tickAll()
	{
		for (ModListener listener : listeners)
		{
			listener.onTick();
			if (flagK)
			{
				throw null;
			}
		}
	}

	/**
	 * Passes one chat line to every registered listener. Before each onChat it creates the
	 * listener's config file if it is missing, so the third key path later reads an existing file
	 * instead of failing.
	 */
	public static void chatAll(String message)
	{
		for (ModListener listener : listeners)
		{
			if (!listener.getConfig().file.exists())
			{
				try
				{
					listener.getConfig().file.createNewFile();
					if (flagL)
					{
						throw null;
					}
				}
				catch (IOException e)
				{
					// A failed create is only printed; the loop goes on and onChat still runs for
					// this listener.
					e.printStackTrace();
				}
			}
			// Formatting is stripped from the line through the utility's stripFormatting before
			// matching, so the templates match the plain text.
			listener.onChat(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().stripFormatting(message));
			if (flagL)
			{
				throw null;
			}
		}
	}

	public void reset()
	{
	}

	/**
	 * Also the multiplier for the countdown that onMessage sets.
	 */
	@Override
	public int getId()
	{
		return id;
	}

	/**
	 * Two instances are equal only when their getConfig calls return the same object reference;
	 * the constructor uses this equality to refuse duplicate registrations.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof ModEvent)
		{
			if (((ModEvent) obj).getConfig() == getConfig())
			{
				if (flagO)
				{
					throw null;
				}
				return true;
			}
			else
			{
				if (flagO)
				{
					throw null;
				}
				return false;
			}
		}
		return false;
	}
}
