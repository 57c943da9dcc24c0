package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6;

import static pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.TextUtil.text;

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

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.ModContext;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5febu6377u952e.ModKeys;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u63a5u53e3.ModListener;

public abstract class ModEvent implements ModListener
{
	private static List<ModListener> listeners = new ArrayList<>();
	private int tick;
	private int id;
	private String lastMessage;
	private Minecraft mc = Minecraft.func_71410_x();
	private Logger logger = LogManager.getLogger();
	private boolean active = false;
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

	public ModEvent(int id)
	{
		this.id = id;
		if (getConfig() == null)
		{
			logger.error(text(""));
			if (flagA)
			{
				throw null;
			}
		}
		else if (getSuffix() == null)
		{
			logger.error(text(""));
			if (flagA)
			{
				throw null;
			}
		}
		else if (listeners.contains(this))
		{
			logger.error(text(""));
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

	@Override
	public void onMessage(String message)
	{
		logger.info(text(""));
		ModContext.getInstance().setStatus(text(""));
		lastMessage = message;
		active = true;
		if (!pending)
		{
			pending = true;
		}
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
			tick = id * 40;
			mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + getPrefix().replace(text(""), message) + text("") + Keyboard.getKeyName(ModKeys.accept.func_151463_i()).toUpperCase() + text("") + Keyboard.getKeyName(ModKeys.deny.func_151463_i()).toUpperCase() + text("") + Keyboard.getKeyName(ModKeys.custom.func_151463_i()).toUpperCase() + text("")));
		}
	}

	@Override
	public void onChat(String message)
	{
		// Build a regex from the configured chat pattern and look for it in the message
		if (getMessage().endsWith(text("")))
		{
			Matcher matcher = Pattern.compile(text("") + getMessage().replace(text(""), text("")).replace(text(""), text("")) + text("")).matcher(message);
			if (matcher.find())
			{
				onMessage(matcher.group());
				if (flagC)
				{
					throw null;
				}
			}
		}
		else if (getMessage().startsWith(text("")))
		{
			Matcher matcher = Pattern.compile(text("") + getMessage().replace(text(""), text("")).replace(text(""), text("")) + text("")).matcher(message);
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
			String[] v = getMessage().replace(text(""), text("")).split(text(""));
			if (v.length == 2)
			{
				Matcher matcher = Pattern.compile(text("") + v[0] + text("") + v[1] + text("")).matcher(message);
				if (matcher.find())
				{
					onMessage(matcher.group());
				}
			}
		}
	}

	@Override
	public void onTick()
	{
		if (active && tick != 0)
		{
			tick -= 1;
			// Remind the player when 2400 or 400 counts are left
			if (tick == 2400)
			{
				ModContext.getInstance().setStatus(text(""));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + getPrefix().replace(text(""), lastMessage) + text("") + Keyboard.getKeyName(ModKeys.accept.func_151463_i()).toUpperCase() + text("") + Keyboard.getKeyName(ModKeys.deny.func_151463_i()).toUpperCase() + text("") + Keyboard.getKeyName(ModKeys.custom.func_151463_i()).toUpperCase() + text("")));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("")));
				if (flagD)
				{
					throw null;
				}
			}
			else if (tick == 400)
			{
				ModContext.getInstance().setStatus(text(""));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + getPrefix().replace(text(""), lastMessage) + text("") + Keyboard.getKeyName(ModKeys.accept.func_151463_i()).toUpperCase() + text("") + Keyboard.getKeyName(ModKeys.deny.func_151463_i()).toUpperCase() + text("") + Keyboard.getKeyName(ModKeys.custom.func_151463_i()).toUpperCase() + text("")));
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("")));
				if (flagD)
				{
					throw null;
				}
			}
		}
		else if (active)
		{
			mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + lastMessage + text("")));
			ModContext.getInstance().setStatus(text(""));
			active = false;
		}
		if (isFlag() && !isPending())
		{
			if (ModKeys.accept.func_151470_d())
			{
				show(true);
				if (flagD)
				{
					throw null;
				}
			}
			else if (ModKeys.deny.func_151470_d())
			{
				show(false);
				if (flagD)
				{
					throw null;
				}
			}
			else if (ModKeys.custom.func_151470_d())
			{
				try
				{
					if (FileUtils.readFileToString(getConfig().file).trim().equals(text("")))
					{
						mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("")));
						if (flagD)
						{
							throw null;
						}
					}
					else
					{
						pending = false;
						active = false;
						mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("")));
						mc.field_71439_g.func_71165_d(FileUtils.readFileToString(getConfig().file).trim().replace(text(""), lastMessage));
					}
				}
				catch (IOException e)
				{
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

	public boolean isPending()
	{
		boolean v;
		if (active || lastMessage.equals(text("")))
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

	public boolean isFlag()
	{
		return pending;
	}

	@Override
	public String getText()
	{
		return lastMessage;
	}

	@Override
	public void setText(String text)
	{
		lastMessage = text;
	}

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
					mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + getTitle().replace(text(""), lastMessage)));
					if (flagI)
					{
						throw null;
					}
				}
				else
				{
					mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + getSuffix().replace(text(""), lastMessage)));
				}
				mc.field_71439_g.func_71165_d(getHint().replace(text(""), lastMessage));
				if (flagI)
				{
					throw null;
				}
			}
			else if (getExtra() == null)
			{
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("")));
				if (flagI)
				{
					throw null;
				}
			}
			else
			{
				mc.field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(text("") + getAltText().replace(text(""), lastMessage)));
				mc.field_71439_g.func_71165_d(getExtra().replace(text(""), lastMessage));
			}
		}
	}

	public void show(boolean add)
	{
		show(add, false);
	}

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
					e.printStackTrace();
				}
			}
			listener.onChat(ModContext.getInstance().filter(message));
			if (flagL)
			{
				throw null;
			}
		}
	}

	public void reset()
	{
	}

	@Override
	public int getId()
	{
		return id;
	}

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
