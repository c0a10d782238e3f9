/*
 * Tests ZalroVelBUS by writing fixed-width 1900-char records to a temporary input file, running
 * elabora on it and checking single lines and the line count of the report it writes. An empty
 * returned string means success, and the report is then read back from the temporary folder.
 * Failing inputs are expected to return the error text alone. rightAlign is also checked on its
 * own.
 */
package zalrovel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZalroVelBUSTest {

    /**
     * Compared by exact equality, trailing space included, so any extra detail appended to the
     * message fails the error test.
     */
    private static final String ERRORE = "Errore elaborazione ";

    @Rule
    public TemporaryFolder cartella = new TemporaryFolder();

    /**
     * Builds one 1900-char record: the type at char 0, the flag at char 115 and, from char 89,
     * one 24-char field for each code and value pair (8 chars of code, 16 of right-aligned value).
     */
    private static String record(char tipo, char flag, String... campi) {
        // Starting from 1900 spaces keeps every setCharAt and replace in bounds and leaves unset
        // positions blank.
        StringBuilder r = new StringBuilder(" ".repeat(1900));
        r.setCharAt(0, tipo);
        r.setCharAt(115, flag);
        // Pair k (i = 2k) starts at char 89 + 24k; for example the third pair, i = 4, fills chars
        // 137 to 160. An odd number of arguments throws at campi[i + 1], and a code over 8 or a
        // value over 16 chars lengthens the record.
        for (int i = 0; i < campi.length; i += 2)
            r.replace(89 + 12 * i, 113 + 12 * i, String.format("%-8s%16s", campi[i], campi[i + 1]));
        return r.toString();
    }

    /**
     * Returns the same path on each call, so elabora writes and report reads one shared report
     * file.
     */
    private File reportFile() {
        return new File(cartella.getRoot(), "report.txt");
    }

    /** Writes the records to an input file in the temporary folder and runs elabora on it. */
    private String elabora(String... righe) throws IOException {
        // Each call makes a new uniquely named input, while the report path stays shared.
        File input = cartella.newFile();
        Files.write(input.toPath(), Arrays.asList(righe));
        return new ZalroVelBUS().elabora(input.getPath(), reportFile().getPath());
    }

    private List<String> report(String... righe) throws IOException {
        // Success is signalled only by an empty result; the report is read only after that.
        assertEquals("", elabora(righe));
        return Files.readAllLines(reportFile().toPath());
    }

    @Test
    public void aggregata() throws IOException {
        // The expected totals show "1234567,50" rounding to 1.234.568 with dot thousands, SA001002
        // summing 4 + 6 = 10 across the C and D records, and TU001012 "6,50" giving 7.
        List<String> r = report(
                record('A', ' '),
                record('B', '1'),
                record('C', ' ', "FA001004", "2", "fa002004", "3", "", "", "FA001008", "1234567,50", "SA001002", "4"),
                record('D', ' ', "SA001002", "6", "BL003001", "1000", "TU001012", "6,50"),
                record('A', ' '));
        assertEquals("**** Totali SPESOMETRO DICHIARAZIONE AGGREGATA            ****", r.get(1));
        assertEquals("  Numero operazioni  aggregate:                                      5", r.get(8));
        assertEquals("  Totale imposta:                                            1.234.568", r.get(10));
        assertEquals("  Numero operazioni:                                                10", r.get(25));
        assertEquals("  Importo complessivo:                                           1.000", r.get(33));
        assertEquals("  Imponibile/Importo:                                                7", r.get(57));
        assertEquals(59, r.size());

        // With no B record the report is the aggregated one.
        assertEquals("**** Totali SPESOMETRO DICHIARAZIONE AGGREGATA            ****",
                report(record('C', ' ', "FA001004", "1")).get(1));
    }

    @Test
    public void analitica() throws IOException {
        // Flag '0' on the B record selects the analytic layout; FE001010 100 plus FE002010 "50,5"
        // gives 150.5, reported as 151.
        List<String> r = report(
                record('A', ' '),
                record('B', '0'),
                record('C', ' ', "FE001010", "100", "FR001009", "9", "NE010007", "12", "NR001004", "1"),
                record('D', ' ', "FE002010", "50,5", "DF005003", "3", "FN001015", "15", "SE001015", "1500",
                        "TU001012", "12", "FA001004", "7"));
        assertEquals("**** Totali SPESOMETRO DICHIARAZIONE ANALITICA ****", r.get(1));
        assertEquals("  Importo:                             151", r.get(8));
        assertEquals("  Imposta:                               9", r.get(16));
        assertEquals("  Imposta:                              12", r.get(21));
        assertEquals("  Importo:                               1", r.get(25));
        assertEquals("  Importo:                               3", r.get(30));
        assertEquals("  Importo:                              15", r.get(34));
        assertEquals("  Importo:                           1.500", r.get(39));
        assertEquals("  Importo:                              12", r.get(44));
        assertEquals(46, r.size());
    }

    @Test
    public void erroriRestituisconoErroreElaborazione() throws IOException {
        // Three failure cases: a missing input file, a record cut to 1888 chars, and a non-numeric
        // value "12a".
        assertEquals(ERRORE, new ZalroVelBUS().elabora(cartella.getRoot() + "/manca.txt",
                reportFile().getPath()));
        assertEquals(ERRORE, elabora(record('B', '1'), record('C', ' ', "FA001004", "1").substring(0, 1888)));
        assertEquals(ERRORE, elabora(record('B', '1'), record('C', ' ', "FA001004", "12a")));
    }

    @Test
    public void rightAlign() {
        // The 9-char text is padded on the left to width 13; a width below its length returns it
        // unchanged.
        assertEquals("    1.234.568", new ZalroVelBUS().rightAlign("1.234.568", 13, ' '));
        assertEquals("1.234.568", new ZalroVelBUS().rightAlign("1.234.568", 5, ' '));
    }
}
