// Stand-in for NeoForge's mod loading; boot() applies the mods.toml's mixins before any target loads.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.common.CommonEventHandler;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class Loader {
	private static final ClassLoader CLASSES = Loader.class.getClassLoader();
	private static final List<Class<?>> MOD_CLASSES = new ArrayList<>();
	private static String modId;

	public static void boot() throws Exception {
		if (modId != null) {
			return;
		}
		Path toml = Path.of(CLASSES.getResource("META-INF/neoforge.mods.toml").toURI());
		String text = Files.readString(toml);
		modId = find(text, "modId");
		MixinBootstrap.init();
		Mixins.addConfiguration(find(text, "config"));
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer transformer = ((Service) MixinService.getService()).transformer();
		transformer.transformClassBytes("", "", new byte[0]); // warm up here, not on a small-stack thread
		ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				return name == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
			}
		});
		Path root = toml.resolve("../..").normalize();
		for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
			// Mods are found by searching each class file's raw bytes for the annotation
			// descriptor; NeoForge reads annotations from its scan data.
			if (Files.readString(file, StandardCharsets.ISO_8859_1).matches("(?s).*Lnet/neoforged/fml/common/(Mod|EventBusSubscriber);.*")) {
				MOD_CLASSES.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.'), false, CLASSES));
			}
		}
	}

	public static void load(boolean sophisticatedBackpacks) throws Exception {
		boot();
		NeoForge.EVENT_BUS = BusBuilder.builder().build();
		ModList.current = new ModList(sophisticatedBackpacks ? Set.of(modId, "pickupnotifier", "sophisticatedbackpacks") : Set.of(modId, "pickupnotifier"));
		if (sophisticatedBackpacks) {
			CommonEventHandler.register();
		}
		var modBus = BusBuilder.builder().build();
		for (Class<?> type : MOD_CLASSES) {
			if (type.isAnnotationPresent(Mod.class)) {
				// Only a constructor taking a single IEventBus is used; NeoForge also injects
				// ModContainer and Dist, in any order.
				type.getConstructor(IEventBus.class).newInstance(modBus);
			}
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
				// Every client subscriber goes on the game bus here; NeoForge's annotation can
				// also send a class to the mod bus.
				NeoForge.EVENT_BUS.register(type);
			}
		}
		modBus.post(new RegisterPayloadHandlersEvent());
	}

	private static String find(String toml, String key) { return toml.split(key + "=\"")[1].split("\"")[0]; }

	public static final class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
		private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
		IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
		public String getName() { return "StandInLoader"; }
		public boolean isValid() { return true; }
		public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
		public IClassProvider getClassProvider() { return null; }
		public IClassBytecodeProvider getBytecodeProvider() { return this; }
		public ITransformerProvider getTransformerProvider() { return null; }
		public IClassTracker getClassTracker() { return null; }
		public IMixinAuditTrail getAuditTrail() { return null; }
		public Collection<String> getPlatformAgents() { return List.of(); }
		public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		public InputStream getResourceAsStream(String name) { return CLASSES.getResourceAsStream(name); }
		public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
		public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }

		public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
			ClassNode node = new ClassNode();
			new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes()).accept(node, flags);
			return node;
		}

		public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }
		public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
		public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
		public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
		public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(PROPERTIES.get(key), fallback); }
	}
}
