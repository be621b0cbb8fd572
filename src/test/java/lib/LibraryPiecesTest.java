package lib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;
import app.convert.Random;
import app.ext.ContextExtensionsKt;
import app.inject.CachingProvider;
import app.inject.ValueProvider;
import app.resolve.ContextualResolver;
import app.resolve.ResolverFactory;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModule;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.SegmentedByteString;
import org.junit.Test;

public class LibraryPiecesTest {

    @Test
    public void closeFinallyAddsTheCloseFailureToTheCauseOrThrowsIt() throws Exception {
        AutoCloseable failing = () -> { throw new IOException("close"); };
        RuntimeException cause = new RuntimeException("body");
        app.io.AutoCloseables.closeFinally(failing, cause);
        assertEquals("close", cause.getSuppressed()[0].getMessage());
        assertThrows(IOException.class, () -> app.io.AutoCloseables.closeFinally(failing, null));
    }

    private static <T> T withModule(Class<T> type, SerializersModule module) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> module));
    }

    @Test
    public void findPolymorphicSerializerFindsRegisteredSubtypesAndRejectsOthers() {
        KClass<Object> any = Reflection.getOrCreateKotlinClass(Object.class);
        Map<KClass<?>, KSerializer<?>> byClass = Collections.singletonMap(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE);
        Map<String, KSerializer<?>> byName = Collections.singletonMap("kotlin.String", StringSerializer.INSTANCE);
        SerializersModule module = new SerialModuleImpl(Collections.emptyMap(), Collections.singletonMap(any, byClass),
                Collections.emptyMap(), Collections.singletonMap(any, byName), Collections.emptyMap(), false);
        PolymorphicSerializer<Object> poly = new PolymorphicSerializer<>(any);
        Encoder encoder = withModule(Encoder.class, module);
        CompositeDecoder decoder = withModule(CompositeDecoder.class, module);

        assertSame(StringSerializer.INSTANCE, app.serial.PolymorphicLookup.findPolymorphicSerializer(poly, encoder, "text"));
        assertSame(StringSerializer.INSTANCE, app.serial.PolymorphicLookup.findPolymorphicSerializer(poly, decoder, "kotlin.String"));
        assertThrows(SerializationException.class, () -> app.serial.PolymorphicLookup.findPolymorphicSerializer(poly, encoder, 5));
        assertThrows(SerializationException.class, () -> app.serial.PolymorphicLookup.findPolymorphicSerializer(poly, decoder, "Unknown"));
        assertEquals("An unknown field for index 3", new app.serial.UnknownFieldException(3).getMessage());
    }

    @Test
    public void readUtf8LineDropsCrLfAndLf() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("one\r\ntwo\nthree");
        assertEquals("one", app.io.BufferInternals.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("two", app.io.BufferInternals.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("three", buffer.readUtf8());
        assertEquals("0123456789abcdef", new String(app.io.BufferInternals.hexDigitBytes(), UTF_8));
    }

    @Test
    public void digitCountIsTheNumberOfDecimalDigits() {
        assertEquals(1, app.io.BufferInternals.decimalDigitCount(0));
        assertEquals(1, app.io.BufferInternals.decimalDigitCount(9));
        assertEquals(2, app.io.BufferInternals.decimalDigitCount(10));
        assertEquals(13, app.io.BufferInternals.decimalDigitCount(1_000_000_000_000L));
        assertEquals(19, app.io.BufferInternals.decimalDigitCount(Long.MAX_VALUE));
    }

    @Test
    public void selectPicksTheMatchingOptionOrTellsTruncatedAndEmpty() {
        Options options = Options.of(ByteString.encodeUtf8("abc"), ByteString.encodeUtf8("abd"));
        assertEquals(1, app.io.BufferInternals.selectPrefix(new Buffer().writeUtf8("abdx"), options, false));
        assertEquals(-1, app.io.BufferInternals.selectPrefix(new Buffer().writeUtf8("abx"), options, false));
        assertEquals(-2, app.io.BufferInternals.selectPrefix(new Buffer().writeUtf8("ab"), options, true));
        assertEquals(-1, app.io.BufferInternals.selectPrefix(new Buffer(), options, false));
    }

    @Test
    public void utf8CharCountWriteAndSegmentLookup() {
        assertEquals(5, app.io.ByteStringInternals.codePointIndexToCharIndex("aé€😀!".getBytes(UTF_8), 4));
        assertEquals(-1, app.io.ByteStringInternals.codePointIndexToCharIndex("a\u0001".getBytes(UTF_8), 2));
        Buffer out = new Buffer();
        app.io.ByteStringInternals.write(ByteString.encodeUtf8("hello"), out, 1, 3);
        assertEquals("ell", out.readUtf8());

        SegmentedByteString twoSegments = (SegmentedByteString) new Buffer().write(new byte[10000]).snapshot();
        assertEquals(0, app.io.SegmentSearch.segmentIndex(twoSegments, 8191));
        assertEquals(1, app.io.SegmentSearch.segmentIndex(twoSegments, 8192));
    }

    @Test
    public void randomGivesRandomBitsOfTheAskedWidth() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            seen.add(Random.defaultInstance.nextBits(1));
        }
        assertEquals(new HashSet<>(List.of(0, 1)), seen);
    }

    @Test
    public void getOrDefaultFallsBackOnlyForMissingKeys() {
        MutablePreferences preferences = PreferencesFactory.createMutable();
        Preferences.Key<Integer> key = PreferencesKeys.intKey("n");
        assertEquals(Integer.valueOf(7), ContextExtensionsKt.getOrDefault(preferences, key, 7));
        preferences.set(key, 3);
        assertEquals(Integer.valueOf(3), ContextExtensionsKt.getOrDefault(preferences, key, 7));
    }

    @Test
    public void cachingProviderRunsItsDelegateOnceAndRejectsADifferingRecursiveResult() {
        int[] calls = {0};
        ValueProvider<Object> cached = CachingProvider.of((ValueProvider<Object>) () -> { calls[0]++; return calls[0] == 1 ? null : new Object(); });
        assertNull(cached.get());
        assertNull(cached.get());
        assertEquals(1, calls[0]);
        assertSame(cached, CachingProvider.of(cached));

        ValueProvider<?>[] self = new ValueProvider<?>[1];
        self[0] = CachingProvider.of((ValueProvider<Object>) () -> {
            if (calls[0]++ == 1) {
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, self[0]::get);
    }

    @Test
    public void resolverIsSharedAndItsDefaultBridgeFillsAnEmptyList() {
        KClass<String> string = Reflection.getOrCreateKotlinClass(String.class);
        assertSame(ResolverFactory.getDefault(), ResolverFactory.getDefault());
        assertNull(ResolverFactory.getDefault().getContextual(string, Collections.emptyList()));

        List<?>[] seen = new List<?>[1];
        ContextualResolver resolver = new ContextualResolver(null) {
            @Override
            public <T> kotlinx.serialization.KSerializer<T> getContextual(KClass<T> kclass, List<? extends kotlinx.serialization.KSerializer<?>> typeArgumentsSerializers) {
                seen[0] = typeArgumentsSerializers;
                return null;
            }
        };
        ContextualResolver.getContextual$default(resolver, string, null, 2, null);
        assertEquals(Collections.emptyList(), seen[0]);
        assertThrows(UnsupportedOperationException.class, () -> ContextualResolver.getContextual$default(resolver, string, null, 2, new Object()));
    }
}
