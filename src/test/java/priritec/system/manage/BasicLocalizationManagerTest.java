/*
 * Checks isMetricLocale: both US locales, English and Spanish, are non-metric, while English with
 * no country and the UK count as metric, so the country and not the language decides.
 */
package priritec.system.manage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Which locales count as metric when the page units are chosen.
 */
class BasicLocalizationManagerTest {

    @Test
    void everyLocaleOfTheUsaIsNonMetricAndOthersAreMetric() {
        assertFalse(BasicLocalizationManager.isMetricLocale(Locale.US));
        assertFalse(BasicLocalizationManager.isMetricLocale(new Locale("es", "US")));
        assertTrue(BasicLocalizationManager.isMetricLocale(Locale.ENGLISH));
        assertTrue(BasicLocalizationManager.isMetricLocale(Locale.UK));
    }
}
