/*
 * Reads a fixed-width text file line by line, adds up the numeric amounts held in coded
 * 24-character elements of its C and D records, and writes a plain-text report of the totals to a
 * second file. elabora drives the run: it skips A records and lets B records switch the run from
 * the aggregate path to the analytical one. For every element of a C or D record it passes the
 * element's name and value, through shared fields, to sommaRaggruppata or somma, which add the
 * value to the BigDecimal field of the same name. After the last line, scriviRaggruppata or scrivi
 * adds related fields and prints them rounded, grouped in the Italian style and right-aligned by
 * rightAlign. All per-run state lives in instance fields, so one instance cannot serve two runs at
 * the same time.
 */
package zalrovel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Every accumulator is a separate field that starts at zero. elabora never resets the accumulators
 * or raggruppata, so a second call on the same instance starts from the totals and the mode left
 * by the first call.
 */
public class ZalroVelBUS {
    
    
        private String nomeFileOut = "";
        /**
         * Opened by elabora for each run and closed at the end of the run, whether it fails or not.
         */
        private FileWriter fWrite = null;
        /**
         * Buffered wrapper around fWrite through which every report line is written. Closing it
         * flushes any buffered text and closes fWrite as well, which is why elabora closes only
         * this writer.
         */
        BufferedWriter textWrite = null;
        /**
         * Handle on the report path. Any file already at that path is deleted before the writer is
         * opened, so each run writes its report into a new file.
         */
        File fileOut = null; 
        
        /**
         * Current input line. Only elabora reads it, although it is kept in a field.
         */
        String linea = "";
        /**
         * Start index, inclusive, of the current 24-character element within a C or D line.
         * elabora sets it back to 89 at the start of each such line.
         */
        private int offsetDA = 89;
        /**
         * End index, exclusive, of the current element. It stays equal to offsetDA + passo, and
         * the scan of a line stops once it would pass 1896.
         */
        private int offsetA = 113;
        /**
         * Width of one element. In elabora it is also the end index of the value inside the
         * element, so changing it alters both the step between elements and the value slice. With
         * 24, the name is characters 0-7 of the element and the value is characters 8-23.
         */
        private int passo  = 24;
        /**
         * Value part of the last element that had a non-blank name, still padded with spaces.
         * sommaRaggruppata and somma read it as their input value instead of taking a parameter.
         */
        private String valoreElemento = "";
        /**
         * Raw 24-character slice of the line for the element currently being read.
         */
        private String elemento = "";
        /**
         * First eight characters of the current element. sommaRaggruppata and somma compare its
         * trimmed form, ignoring case, with the name of each accumulator field.
         */
        private String nomeElemento = "";
        
        /**
         * Selects the aggregate path (sommaRaggruppata, then scriviRaggruppata) while true. Any B
         * line whose character at index 115 is not '1' sets it to false, and nothing in the class
         * sets it back, so one such line makes the rest of the run analytical. C and D lines read
         * before that B line have already been summed on the aggregate path.
         */
        boolean raggruppata = true;
        
        /**
         * Italian number format used for every printed total, so thousands are grouped with a dot.
         * For example, 1234568 prints as 1.234.568, and -1234 prints as -1.234.
         */
        NumberFormat fmt_IT = NumberFormat.getNumberInstance(Locale.ITALIAN);
        
        /**
         * FA accumulators, filled only by sommaRaggruppata, each collecting the element with
         * exactly its own name. scriviRaggruppata adds the three fields that share their last
         * three digits, for example FA001007, FA002007 and FA003007, into one printed line.
         */
        BigDecimal FA001004 = new BigDecimal(0);
        BigDecimal FA001005 = new BigDecimal(0);
        BigDecimal FA001007 = new BigDecimal(0);
        BigDecimal FA001008 = new BigDecimal(0);
        BigDecimal FA001009 = new BigDecimal(0);
        BigDecimal FA001010 = new BigDecimal(0);
        BigDecimal FA001011 = new BigDecimal(0);
        BigDecimal FA001012 = new BigDecimal(0);
        BigDecimal FA001013 = new BigDecimal(0);
        BigDecimal FA001014 = new BigDecimal(0);
        BigDecimal FA001015 = new BigDecimal(0);
        BigDecimal FA001016 = new BigDecimal(0);
        BigDecimal FA002004 = new BigDecimal(0);
        BigDecimal FA002005 = new BigDecimal(0);
        BigDecimal FA002007 = new BigDecimal(0);
        BigDecimal FA002008 = new BigDecimal(0);
        BigDecimal FA002009 = new BigDecimal(0);
        BigDecimal FA002010 = new BigDecimal(0);
        BigDecimal FA002011 = new BigDecimal(0);
        BigDecimal FA002012 = new BigDecimal(0);
        BigDecimal FA002013 = new BigDecimal(0);
        BigDecimal FA002014 = new BigDecimal(0);
        BigDecimal FA002015 = new BigDecimal(0);
        BigDecimal FA002016 = new BigDecimal(0);
        BigDecimal FA003004 = new BigDecimal(0);
        BigDecimal FA003005 = new BigDecimal(0);
        BigDecimal FA003007 = new BigDecimal(0);
        BigDecimal FA003008 = new BigDecimal(0);
        BigDecimal FA003009 = new BigDecimal(0);
        BigDecimal FA003010 = new BigDecimal(0);
        BigDecimal FA003011 = new BigDecimal(0);
        BigDecimal FA003012 = new BigDecimal(0);
        BigDecimal FA003013 = new BigDecimal(0);
        BigDecimal FA003014 = new BigDecimal(0);
        BigDecimal FA003015 = new BigDecimal(0);
        BigDecimal FA003016 = new BigDecimal(0);
        
        /**
         * SA accumulators, filled only by sommaRaggruppata. The report prints two totals: one adds
         * all ten fields ending in 002, and the other adds all ten ending in 003.
         */
        BigDecimal SA001002 = new BigDecimal(0);
        BigDecimal SA001003 = new BigDecimal(0);
        BigDecimal SA002002 = new BigDecimal(0);
        BigDecimal SA002003 = new BigDecimal(0);
        BigDecimal SA003002 = new BigDecimal(0);
        BigDecimal SA003003 = new BigDecimal(0);
        BigDecimal SA004002 = new BigDecimal(0);
        BigDecimal SA004003 = new BigDecimal(0);
        BigDecimal SA005002 = new BigDecimal(0);
        BigDecimal SA005003 = new BigDecimal(0);
        BigDecimal SA006002 = new BigDecimal(0);
        BigDecimal SA006003 = new BigDecimal(0);
        BigDecimal SA007002 = new BigDecimal(0);
        BigDecimal SA007003 = new BigDecimal(0);
        BigDecimal SA008002 = new BigDecimal(0);
        BigDecimal SA008003 = new BigDecimal(0);
        BigDecimal SA009002 = new BigDecimal(0);
        BigDecimal SA009003 = new BigDecimal(0);
        BigDecimal SA010002 = new BigDecimal(0);
        BigDecimal SA010003 = new BigDecimal(0);
        
        /**
         * BL accumulators, filled only by sommaRaggruppata. Unlike the other groups,
         * scriviRaggruppata prints these one field per line and never adds any of them together.
         */
        BigDecimal BL003001 = new BigDecimal(0);
        BigDecimal BL003002 = new BigDecimal(0);
        BigDecimal BL004001 = new BigDecimal(0);
        BigDecimal BL004002 = new BigDecimal(0);
        BigDecimal BL005001 = new BigDecimal(0);
        BigDecimal BL005002 = new BigDecimal(0);
        BigDecimal BL006001 = new BigDecimal(0);
        BigDecimal BL006002 = new BigDecimal(0);
        BigDecimal BL007001 = new BigDecimal(0);
        BigDecimal BL007002 = new BigDecimal(0);
        BigDecimal BL008001 = new BigDecimal(0);
        BigDecimal BL008002 = new BigDecimal(0);
        
        /**
         * The TU accumulators are filled on both paths, by sommaRaggruppata and by somma. Both
         * reports print the three 012 fields added together and the three 013 fields added
         * together.
         */
        BigDecimal TU001012 = new BigDecimal(0);
        BigDecimal TU001013 = new BigDecimal(0);
        BigDecimal TU002012 = new BigDecimal(0);
        BigDecimal TU002013 = new BigDecimal(0);
        BigDecimal TU003012 = new BigDecimal(0);
        BigDecimal TU003013 = new BigDecimal(0);
        
        
        /**
         * FE accumulators, filled only by somma on the analytical path. scrivi adds the six fields
         * ending in 010 into one amount and the six ending in 011 into one tax total.
         */
        BigDecimal FE001010 = new BigDecimal(0);
        BigDecimal FE001011 = new BigDecimal(0);
        BigDecimal FE002010 = new BigDecimal(0);
        BigDecimal FE002011 = new BigDecimal(0);
        BigDecimal FE003010 = new BigDecimal(0);
        BigDecimal FE003011 = new BigDecimal(0);
        BigDecimal FE004010 = new BigDecimal(0);
        BigDecimal FE004011 = new BigDecimal(0);
        BigDecimal FE005010 = new BigDecimal(0);
        BigDecimal FE005011 = new BigDecimal(0);
        BigDecimal FE006010 = new BigDecimal(0);
        BigDecimal FE006011 = new BigDecimal(0);
        
        /**
         * FR accumulators, filled only by somma. scrivi adds the six fields ending in 008 and,
         * separately, the six ending in 009.
         */
        BigDecimal FR001008 = new BigDecimal(0);
        BigDecimal FR001009 = new BigDecimal(0);
        BigDecimal FR002008 = new BigDecimal(0);
        BigDecimal FR002009 = new BigDecimal(0);
        BigDecimal FR003008 = new BigDecimal(0);
        BigDecimal FR003009 = new BigDecimal(0);
        BigDecimal FR004008 = new BigDecimal(0);
        BigDecimal FR004009 = new BigDecimal(0);
        BigDecimal FR005008 = new BigDecimal(0);
        BigDecimal FR005009 = new BigDecimal(0);
        BigDecimal FR006008 = new BigDecimal(0);
        BigDecimal FR006009 = new BigDecimal(0);
        
        
        /**
         * NE accumulators, filled only by somma. scrivi adds the ten fields ending in 006 into one
         * total and the ten ending in 007 into another.
         */
        BigDecimal NE001006 = new BigDecimal(0);
        BigDecimal NE001007 = new BigDecimal(0);
        BigDecimal NE002006 = new BigDecimal(0);
        BigDecimal NE002007 = new BigDecimal(0);
        BigDecimal NE003006 = new BigDecimal(0);
        BigDecimal NE003007 = new BigDecimal(0);
        BigDecimal NE004006 = new BigDecimal(0);
        BigDecimal NE004007 = new BigDecimal(0);
        BigDecimal NE005006 = new BigDecimal(0);
        BigDecimal NE005007 = new BigDecimal(0);
        BigDecimal NE006006 = new BigDecimal(0);
        BigDecimal NE006007 = new BigDecimal(0);
        BigDecimal NE007006 = new BigDecimal(0);
        BigDecimal NE007007 = new BigDecimal(0);
        BigDecimal NE008006 = new BigDecimal(0);
        BigDecimal NE008007 = new BigDecimal(0);
        BigDecimal NE009006 = new BigDecimal(0);
        BigDecimal NE009007 = new BigDecimal(0);
        BigDecimal NE010006 = new BigDecimal(0);
        BigDecimal NE010007 = new BigDecimal(0);
        
        
        /**
         * NR accumulators, filled only by somma. scrivi adds the ten fields ending in 004 and,
         * separately, the ten ending in 005.
         */
        BigDecimal NR001004 = new BigDecimal(0);
        BigDecimal NR001005 = new BigDecimal(0);
        BigDecimal NR002004 = new BigDecimal(0);
        BigDecimal NR002005 = new BigDecimal(0);
        BigDecimal NR003004 = new BigDecimal(0);
        BigDecimal NR003005 = new BigDecimal(0);
        BigDecimal NR004004 = new BigDecimal(0);
        BigDecimal NR004005 = new BigDecimal(0);
        BigDecimal NR005004 = new BigDecimal(0);
        BigDecimal NR005005 = new BigDecimal(0);
        BigDecimal NR006004 = new BigDecimal(0);
        BigDecimal NR006005 = new BigDecimal(0);
        BigDecimal NR007004 = new BigDecimal(0);
        BigDecimal NR007005 = new BigDecimal(0);
        BigDecimal NR008004 = new BigDecimal(0);
        BigDecimal NR008005 = new BigDecimal(0);
        BigDecimal NR009004 = new BigDecimal(0);
        BigDecimal NR009005 = new BigDecimal(0);
        BigDecimal NR010004 = new BigDecimal(0);
        BigDecimal NR010005 = new BigDecimal(0);
        
        
        /**
         * DF accumulators, filled only by somma. Each row has a single 003 field, so scrivi prints
         * just one DF total, the sum of all ten.
         */
        BigDecimal DF001003 = new BigDecimal(0);
        BigDecimal DF002003 = new BigDecimal(0);
        BigDecimal DF003003 = new BigDecimal(0);
        BigDecimal DF004003 = new BigDecimal(0);
        BigDecimal DF005003 = new BigDecimal(0);
        BigDecimal DF006003 = new BigDecimal(0);
        BigDecimal DF007003 = new BigDecimal(0);
        BigDecimal DF008003 = new BigDecimal(0);
        BigDecimal DF009003 = new BigDecimal(0);
        BigDecimal DF010003 = new BigDecimal(0);
        
        
        /**
         * FN accumulators, filled only by somma. scrivi adds the three fields ending in 015 and,
         * separately, the three ending in 016.
         */
        BigDecimal FN001015 = new BigDecimal(0);
        BigDecimal FN001016 = new BigDecimal(0);
        BigDecimal FN002015 = new BigDecimal(0);
        BigDecimal FN002016 = new BigDecimal(0);
        BigDecimal FN003015 = new BigDecimal(0);
        BigDecimal FN003016 = new BigDecimal(0);
        
        /**
         * SE accumulators, filled only by somma, paired the same way as FN: the three 015 fields
         * form one total and the three 016 fields form another.
         */
        BigDecimal SE001015 = new BigDecimal(0);
        BigDecimal SE001016 = new BigDecimal(0);
        BigDecimal SE002015 = new BigDecimal(0);
        BigDecimal SE002016 = new BigDecimal(0);
        BigDecimal SE003015 = new BigDecimal(0);
        BigDecimal SE003016 = new BigDecimal(0);
        
        
        
        
        
        
    /**
     * Runs one pass over nomeFile and writes the totals report to nomeFileOut. Returns "" on
     * success and "Errore elaborazione " when any exception reaches this method. A missing file,
     * an empty line, a line too short for the indexes read, or a non-numeric value in a matching
     * element stops the run at that point, prints the stack trace and closes both streams.
     * Failures while writing the totals are caught inside scriviRaggruppata and scrivi, so they
     * never change the return value.
     */
    public String elabora(String nomeFile, String nomeFileOut) {
        // Declared outside the try block so that the catch block can still close the reader.
        BufferedReader text = null;
        try {
            
            // FileReader decodes with the platform default charset. If the input file cannot be
            // opened, control goes straight to the catch block before the report file is touched.
            text = new BufferedReader(new FileReader(nomeFile));
            
            // The report path is resolved once per run and kept in a field.
            fileOut = new File(nomeFileOut);
            if (fileOut.exists())
                fileOut.delete();
            
            // The report file is created before any input is read, so a run that fails while
            // reading leaves an empty report behind; totals are only written after the loop.
            fWrite = new FileWriter(fileOut);
            
            // All later writes go through this buffer, so nothing reaches the file until it is
            // flushed by close.
            textWrite = new BufferedWriter(fWrite);
            
            //legge tutto il file compreso testa coda    
            while (text.ready()) {            
            
                // Each line is processed as a whole; no state from the previous line survives
                // except the accumulators and raggruppata.
                linea = text.readLine();           
                 
                // A null line is skipped instead of being processed, and the loop condition then
                // decides whether to continue.
                if (linea == null) {
                    continue;
                }
                
                
                // charAt(0) throws on an empty line, and the exception aborts the whole run
                // through the catch block. A lines are skipped without any further check.
                if (linea.charAt(0) == 'A') {
                            continue;
                }
                
                
                // A B line must be at least 116 characters long, or charAt(115) throws and the run
                // fails. This test can only clear raggruppata, never set it.
                if (linea.charAt(0) == 'B'){
                    if (linea.charAt(115) != '1')
                        raggruppata = false;
                    
                }
                
                // Only C and D lines carry elements to sum. Lines starting with any other
                // character besides A and B are read and then ignored.
                if ((linea.charAt(0) == 'C') || (linea.charAt(0) == 'D')) {
                    // Both offsets are reset for every line because the scan of the previous line
                    // left them past the end.
                    offsetDA = 89;
                    offsetA = 113;
                    
                    // With offsets starting at 89 and 113 and a step of 24, the loop reads 75
                    // elements. The last one has offsetDA 1865 and offsetA 1889, and the next
                    // offsetA, 1913, exceeds 1896. Every C or D line must therefore have at least
                    // 1889 characters, or substring throws and the run stops.
                    while (offsetA <= 1896) {
                        //legge l'elemento e poi lo somma
                        elemento = linea.substring(offsetDA, offsetA);
                        // The name is the first eight characters of the element, so an element
                        // beginning with FA001007 has that name.
                        nomeElemento = elemento.substring(0, 8);
                        // When the name is blank, valoreElemento keeps the previous element's
                        // value. Neither summing method adds it, because no accumulator name
                        // matches a blank name.
                        if (!nomeElemento.trim().equalsIgnoreCase("")) {
                            // The value is characters 8 to 23 of the element, 16 in all, still
                            // padded with spaces. getReplace trims it before it is parsed.
                            valoreElemento = elemento.substring(8, passo);
                        }
                        
                        
                        // Both summing methods read nomeElemento and valoreElemento, so these
                        // fields must be set before the call. The mode is checked for each
                        // element, so the path can change partway through the file when a B line
                        // clears the flag.
                        if (raggruppata)
                        sommaRaggruppata();  // somma elemento
                        else 
                         somma();   
                        
                        // Both ends move by the same step, so the window keeps a width of 24
                        // characters.
                        offsetDA = offsetDA + passo;
                        offsetA = offsetA + passo;
                    }
                    
                    
                }
                
                
            }
            // The reader is closed before the report is written. If a later step throws, the catch
            // block closes it again, which has no further effect on a closed reader.
            text.close();
            
            // The same flag that chose the summing method also picks the report. A run that
            // switched to analytical partway through prints only the analytical accumulators, and
            // any aggregate sums made before the switch do not appear.
            if (raggruppata)
            scriviRaggruppata();  // scrive il TOTALE
            else
            scrivi();
            
            // Closing the buffered writer flushes the report and closes fWrite. Without this call,
            // the buffered text might never reach the file.
            textWrite.close();

            // An empty string marks success; the failure path returns a non-empty message.
            return "";
        } catch (Exception ex) {
            // The stack trace goes to standard error, and the only result the method returns is
            // the error string below.
            ex.printStackTrace();
            // The input and the report opened by this run are closed here too.
            try {
                // text is still null when opening the input file failed. Any exception thrown
                // while closing is dropped so that the error string is still returned.
                if (text != null)
                    text.close();
                if (textWrite != null)
                    textWrite.close();
            } catch (Exception e) {
            }
            // Returned for every kind of failure; the exception details appear only in the printed
            // stack trace.
            return "Errore elaborazione ";
        }
    }
    
    /**
     * Adds valoreElemento to the aggregate-path accumulator whose name equals the trimmed
     * nomeElemento, ignoring case. Names that match no field are ignored. getReplace and new
     * BigDecimal turn '   1234,56' into 1234.56, which is added exactly. A blank or non-numeric
     * value, or '1.234,56', which becomes '1.234.56', throws NumberFormatException and fails the
     * run in elabora. Every comparison runs for every element, and because all names differ, at
     * most one field changes.
     */
    private void sommaRaggruppata (){
        
        
        // Each addition builds a new BigDecimal and assigns it back to the field. The sum keeps
        // the largest scale it has seen, so 0 plus 12.50 gives 12.50; rounding happens only when
        // the report is printed.
        if (nomeElemento.trim().equalsIgnoreCase("FA001004"))
            FA001004 = FA001004.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001005"))
            FA001005 = FA001005.add (new BigDecimal (getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FA001007"))
            FA001007  = FA001007.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001008"))
            FA001008 = FA001008.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001009"))
            FA001009 = FA001009.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001010"))
            FA001010 = FA001010.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001011"))
            FA001011 = FA001011.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001012"))
            FA001012 = FA001012.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001013"))
            FA001013 = FA001013.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001014"))
            FA001014 = FA001014.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001015"))
            FA001015 = FA001015.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA001016"))
            FA001016 = FA001016.add(new BigDecimal(getReplace(valoreElemento)));
        // Row 002 of FA follows the same columns as row 001; column 006 has no field in any row,
        // so an element with that name is not summed.
        if (nomeElemento.trim().equalsIgnoreCase("FA002004"))
            FA002004 = FA002004.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002005"))
            FA002005 = FA002005.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002007"))
            FA002007 = FA002007.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002008"))
            FA002008 = FA002008.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002009"))
            FA002009 = FA002009.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002010"))
            FA002010 = FA002010.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002011"))
            FA002011 = FA002011.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002012"))
            FA002012 = FA002012.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002013"))
            FA002013 = FA002013.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002014"))
            FA002014 = FA002014.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002015"))
            FA002015 = FA002015.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA002016"))
            FA002016 = FA002016.add(new BigDecimal(getReplace(valoreElemento)));
        // Row 003 completes the FA fields that scriviRaggruppata adds in groups of three.
        if (nomeElemento.trim().equalsIgnoreCase("FA003004"))
            FA003004 = FA003004.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003005"))
            FA003005 = FA003005.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003007"))
            FA003007 = FA003007.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003008"))
            FA003008 = FA003008.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003009"))
            FA003009 = FA003009.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003010"))
            FA003010 = FA003010.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003011"))
            FA003011 = FA003011.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003012"))
            FA003012 = FA003012.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003013"))
            FA003013 = FA003013.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003014"))
            FA003014 = FA003014.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003015"))
            FA003015 = FA003015.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FA003016"))
            FA003016 = FA003016.add(new BigDecimal(getReplace(valoreElemento)));
        
        
         // The twenty SA comparisons fill ten rows, each with a 002 and a 003 field.
         if (nomeElemento.trim().equalsIgnoreCase("SA001002"))
                SA001002 = SA001002.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("SA001003"))
                SA001003 = SA001003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("SA002002"))
                SA002002 = SA002002.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA002003"))
                SA002003 = SA002003.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA003002"))
                SA003002 = SA003002.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA003003"))
                SA003003 = SA003003.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA004002"))
                SA004002 = SA004002.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA004003"))
                SA004003 = SA004003.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA005002"))
                SA005002 = SA005002.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA005003"))
                SA005003 = SA005003.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA006002"))
                SA006002 = SA006002.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA006003"))
                SA006003 = SA006003.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("SA007002"))
                SA007002 = SA007002.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA007003"))
                SA007003 = SA007003.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA008002"))
                SA008002 = SA008002.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA008003"))
                SA008003 = SA008003.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA009002"))
                SA009002 = SA009002.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA009003"))
                SA009003 = SA009003.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA010002"))
                SA010002 = SA010002.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SA010003"))
                SA010003 = SA010003.add(new BigDecimal(getReplace(valoreElemento)));
      
         // The BL comparisons cover rows 003 to 008, each with a 001 and a 002 field, and each is
         // printed on its own line.
         if (nomeElemento.trim().equalsIgnoreCase("BL003001"))
                 BL003001 = BL003001.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL003002"))
                 BL003002 = BL003002.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL004001"))
                 BL004001 = BL004001.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL004002"))
                 BL004002 = BL004002.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL005001"))
                 BL005001 = BL005001.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL005002"))
                 BL005002 = BL005002.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL006001"))
                 BL006001 = BL006001.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL006002"))
                 BL006002 = BL006002.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL007001"))
                 BL007001 = BL007001.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL007002"))
                 BL007002 = BL007002.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL008001"))
                 BL008001 = BL008001.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("BL008002"))
                 BL008002 = BL008002.add(new BigDecimal(getReplace(valoreElemento)));
         
         
       
      // The same six TU comparisons also appear in somma, so the TU totals are collected on either
      // path.
      if (nomeElemento.trim().equalsIgnoreCase("TU001012"))
                 TU001012 = TU001012.add(new BigDecimal(getReplace(valoreElemento)));
       if (nomeElemento.trim().equalsIgnoreCase("TU001013"))
                 TU001013 = TU001013.add(new BigDecimal(getReplace(valoreElemento)));
       if (nomeElemento.trim().equalsIgnoreCase("TU002012"))
                 TU002012 = TU002012.add(new BigDecimal(getReplace(valoreElemento)));
       if (nomeElemento.trim().equalsIgnoreCase("TU002013"))
                 TU002013 = TU002013.add(new BigDecimal(getReplace(valoreElemento)));
       if (nomeElemento.trim().equalsIgnoreCase("TU003012"))
                 TU003012 = TU003012.add(new BigDecimal(getReplace(valoreElemento)));
       if (nomeElemento.trim().equalsIgnoreCase("TU003013"))
                 TU003013 = TU003013.add(new BigDecimal(getReplace(valoreElemento)));
       
    }
    
    /**
     * Writes the aggregate report to textWrite: a banner, FA active and passive totals, SA totals,
     * BL amounts and TU totals. Each number is the relevant sum rounded to a whole number with
     * HALF_UP, formatted with fmt_IT and right-aligned to 13 characters after its label. For
     * example, 1234567.50 prints as four spaces followed by 1.234.568. A write failure prints its
     * stack trace and skips the rest of the report, and elabora still returns success.
     */
    private void scriviRaggruppata () {
        // A single temporary holds each total in turn; it is overwritten before every printed
        // line.
        BigDecimal tmp = new BigDecimal (0);
        try {
            
            // The banner is written first, so even a report with all totals at zero has a
            // recognisable heading.
            textWrite.write("**************************************************************");
            textWrite.newLine();
            textWrite.write("**** Totali SPESOMETRO DICHIARAZIONE AGGREGATA            ****");
            textWrite.newLine();
            textWrite.write("**************************************************************");
            textWrite.newLine();
            textWrite.newLine();
            textWrite.newLine();
            textWrite.write("Quadro FA:");
            textWrite.newLine();
            textWrite.newLine();
            textWrite.write("  Operazioni ATTIVE:");
            textWrite.newLine();
            
           // Each FA line adds the three fields with the same last three digits. BigDecimal
           // addition is exact, so the nesting order does not change the result.
           tmp = FA001004.add(FA002004.add(FA003004));
           // setScale(0, HALF_UP) rounds ties away from zero, so 2.5 prints as 3 and -2.5 as -3.
           // The accumulated fields themselves are never rounded.
           textWrite.write("  Numero operazioni  aggregate:                          "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001007.add(FA002007.add(FA003007));
           textWrite.write("  Totale operazioni imponibili, non imponibili ed esenti:"+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001008.add(FA002008.add(FA003008));
           textWrite.write("  Totale imposta:                                        "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001009.add(FA002009.add(FA003009));
           textWrite.write("  Totale operazioni con IVA non esposta:                 "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001010.add(FA002010.add(FA003010));
           textWrite.write("  Totale note di variazione a debito per la controparte: "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001011.add(FA002011.add(FA003011));
           textWrite.write("  Totale imposta sulle note di variazione a debito:      "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine();
           // Passive totals use the 005 and 012 to 016 fields; the active block above uses 004 and
           // 007 to 011.
           textWrite.write("Operazioni PASSIVE:");
           textWrite.newLine();
           
           // The same three-row addition as in the active block, using the 005 fields.
           tmp = FA001005.add(FA002005.add(FA003005));
           textWrite.write("  Numero operazioni  aggregate:                          "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001012.add(FA002012.add(FA003012));
           textWrite.write("  Totale operazioni imponibili, non imponibili ed esenti:"+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001013.add(FA002013.add(FA003013));
           textWrite.write("  Totale imposta :                                       "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = FA001014.add(FA002014.add(FA003014));
           textWrite.write("  Totale operazioni con IVA non esposta:                 "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp =  FA001015.add(FA002015.add(FA003015));
           textWrite.write("  Totale note di variazione a credito per la controparte:"+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           
           tmp = FA001016.add(FA002016.add(FA003016));
           textWrite.write("  Totale imposta sulle note di variazione a credito:     "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine();
           textWrite.newLine();
           // The SA block prints just two lines, each adding across all ten rows.
           textWrite.write("Quadro SA:");
           textWrite.newLine();
           
           // All ten 002 fields are added into one count-like total and rounded like the other
           // totals.
           tmp = SA001002.add(SA002002.add(SA003002.add(SA004002.add(SA005002.add(SA006002.add(SA007002.add(SA008002.add(SA009002.add(SA010002)))))))));
           textWrite.write("  Numero operazioni:                                     "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           
           // All ten 003 fields are added into one amount.
           tmp = SA001003.add(SA002003.add(SA003003.add(SA004003.add(SA005003.add(SA006003.add(SA007003.add(SA008003.add(SA009003.add(SA010003)))))))));
           textWrite.write("  Importo complessivo:                                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine();
           textWrite.newLine();
           // The BL block is the only part of this report in which each printed number comes from
           // a single field.
           textWrite.write("Quadro BL:");
           textWrite.newLine();
           textWrite.newLine();
           textWrite.write("Operazioni ATTIVE:");
           textWrite.newLine();
           textWrite.write("  Operazioni  Imponibili non imponibili ed esenti         ");
           textWrite.newLine();
           // tmp points straight at one field here; setScale returns a new value, so the field
           // itself is not changed.
           tmp = BL003001;
           textWrite.write("  Importo complessivo:                                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = BL003002;
           textWrite.write("  Imposta:                                               "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine(); 
           // Section heading only; the two lines below print BL004001 and BL004002 as separate
           // amounts.
           textWrite.write("  Operazioni non soggette a IVA         ");
           textWrite.newLine();
           
           tmp = BL004001;
           textWrite.write("  Cessione di Beni - Importo Complessivo:                "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = BL004002;
           textWrite.write("  Prestazione di Servizio - Importo Complessivo:         "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine();
           // The variation-note figures come from the row 005 fields.
           textWrite.write("  Note di variazione         ");
           textWrite.newLine();
           
           tmp = BL005001;
           textWrite.write("  Importo complessivo:                                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = BL005002;
           textWrite.write("  Imposta:                                               "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine();
           
           // Passive BL figures come from rows 006 to 008, mirroring rows 003 to 005 of the active
           // part.
           textWrite.write("Operazioni PASSIVE:");
           textWrite.newLine();
           textWrite.write("  Operazioni  Imponibili non imponibili ed esenti         ");
           textWrite.newLine();
           tmp = BL006001;
           textWrite.write("  Importo complessivo:                                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = BL006002;
           textWrite.write("  Imposta:                                               "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine(); 
           
           textWrite.write("  Operazioni non soggette a IVA         ");
           textWrite.newLine();
           tmp = BL007001;
           textWrite.write("  Importo complessivo:                                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine(); 
           
           textWrite.write("  Note di variazione         ");
           textWrite.newLine();
           
           // Row 008 supplies both the amount and the tax of the passive variation notes.
           tmp = BL008001;
           textWrite.write("  Importo complessivo:                                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           tmp = BL008002;
           textWrite.write("  Imposta:                                               "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           textWrite.newLine(); 
     
           // The TU block prints the same two sums that scrivi prints in the analytical report.
           textWrite.write("Quadro TU:");
           textWrite.newLine();
           // The three 012 fields are added into one amount.
           tmp = TU001012.add(TU002012.add(TU003012));
           textWrite.write("  Imponibile/Importo:                                    "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
           
           // The three 013 fields are added into one tax total.
           tmp = TU001013.add(TU002013.add(TU003013));
           textWrite.write("  Imposta:                                               "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
           textWrite.newLine();
         
                    
        } catch (Exception Ex) {
            // The stack trace goes to standard error and the method returns normally, so elabora
            // still closes textWrite and reports success.
            Ex.printStackTrace();
        }
    }
    
    
    /**
     * Analytical counterpart of sommaRaggruppata: it adds valoreElemento to the FE, FR, NE, NR,
     * DF, FN, SE or TU accumulator whose name matches the trimmed nomeElemento, ignoring case. The
     * value is converted with getReplace and new BigDecimal. Elements named for the aggregate
     * groups, such as FA, SA or BL, are ignored here. A non-numeric value of a matching element
     * throws and fails the run in elabora.
     */
    private void somma () {
        
        
        // FE has six rows, each with a 010 and a 011 field.
        if (nomeElemento.trim().equalsIgnoreCase("FE001010"))
            FE001010 = FE001010.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE001011"))
            FE001011 = FE001011.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE002010"))
            FE002010 = FE002010.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE002011"))
            FE002011 = FE002011.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE003010"))
            FE003010 = FE003010.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE003011"))
            FE003011 = FE003011.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE004010"))
            FE004010 = FE004010.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE004011"))
            FE004011 = FE004011.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE005010"))
            FE005010 = FE005010.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FE005011"))
            FE005011 = FE005011.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("FE006010"))
            FE006010 = FE006010.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("FE006011"))
            FE006011 = FE006011.add(new BigDecimal(getReplace(valoreElemento)));
        
          
        // FR has six rows, each with an 008 and an 009 field.
        if (nomeElemento.trim().equalsIgnoreCase("FR001008"))
            FR001008 = FR001008.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("FR001009"))
            FR001009 = FR001009.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR002008"))
            FR002008 = FR002008.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR002009"))
            FR002009 = FR002009.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR003008"))
            FR003008 = FR003008.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR003009"))
            FR003009 = FR003009.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR004008"))
            FR004008 = FR004008.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR004009"))
            FR004009 = FR004009.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR005008"))
            FR005008 = FR005008.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FR005009"))
            FR005009 = FR005009.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("FR006008"))
            FR006008 = FR006008.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("FR006009"))
            FR006009 = FR006009.add(new BigDecimal(getReplace(valoreElemento)));
         
         // NE has ten rows, each with a 006 and a 007 field.
         if (nomeElemento.trim().equalsIgnoreCase("NE001006"))
            NE001006 = NE001006.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("NE001007"))
            NE001007 = NE001007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE002006"))
            NE002006 = NE002006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE002007"))
            NE002007 = NE002007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE003006"))
            NE003006 = NE003006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE003007"))
            NE003007 = NE003007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE004006"))
            NE004006 = NE004006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE004007"))
            NE004007 = NE004007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE005006"))
            NE005006 = NE005006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE005007"))
            NE005007 = NE005007.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("NE006006"))
            NE006006 = NE006006.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("NE006007"))
            NE006007 = NE006007.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("NE007006"))
            NE007006 = NE007006.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("NE007007"))
            NE007007 = NE007007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE008006"))
            NE008006 = NE008006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE008007"))
            NE008007 = NE008007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE009006"))
            NE009006 = NE009006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE009007"))
            NE009007 = NE009007.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE010006"))
            NE010006 = NE010006.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NE010007"))
            NE010007 = NE010007.add(new BigDecimal(getReplace(valoreElemento)));
            
     
         // NR has ten rows, each with a 004 and a 005 field.
         if (nomeElemento.trim().equalsIgnoreCase("NR001004"))
            NR001004 = NR001004.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("NR001005"))
            NR001005 = NR001005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR002004"))
            NR002004 = NR002004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR002005"))
            NR002005 = NR002005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR003004"))
            NR003004 = NR003004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR003005"))
            NR003005 = NR003005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR004004"))
            NR004004 = NR004004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR004005"))
            NR004005 = NR004005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR005004"))
            NR005004 = NR005004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR005005"))
            NR005005 = NR005005.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("NR006004"))
            NR006004 = NR006004.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("NR006005"))
            NR006005 = NR006005.add(new BigDecimal(getReplace(valoreElemento)));
          if (nomeElemento.trim().equalsIgnoreCase("NR007004"))
            NR007004 = NR007004.add(new BigDecimal(getReplace(valoreElemento)));
        if (nomeElemento.trim().equalsIgnoreCase("NR007005"))
            NR007005 = NR007005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR008004"))
            NR008004 = NR008004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR008005"))
            NR008005 = NR008005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR009004"))
            NR009004 = NR009004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR009005"))
            NR009005 = NR009005.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR010004"))
            NR010004 = NR010004.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("NR010005"))
            NR010005 = NR010005.add(new BigDecimal(getReplace(valoreElemento)));
         
         
         // DF has a single 003 field in each of its ten rows.
         if (nomeElemento.trim().equalsIgnoreCase("DF001003"))
            DF001003 = DF001003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF002003"))
            DF002003 = DF002003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF003003"))
            DF003003 = DF003003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF004003"))
            DF004003 = DF004003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF005003"))
            DF005003 = DF005003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF006003"))
            DF006003 = DF006003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF007003"))
            DF007003 = DF007003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF008003"))
            DF008003 = DF008003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF009003"))
            DF009003 = DF009003.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("DF010003"))
            DF010003 = DF010003.add(new BigDecimal(getReplace(valoreElemento)));
             
             
         // FN has three rows, each with a 015 and a 016 field.
         if (nomeElemento.trim().equalsIgnoreCase("FN001015"))
            FN001015 = FN001015.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FN001016"))
            FN001016 = FN001016.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("FN002015"))
            FN002015 = FN002015.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("FN002016"))
                FN002016 = FN002016.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("FN003015"))
                FN003015 = FN003015.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("FN003016"))
                FN003016 = FN003016.add(new BigDecimal(getReplace(valoreElemento)));
             
         // SE uses the same 015 and 016 fields as FN, in three rows.
         if (nomeElemento.trim().equalsIgnoreCase("SE001015"))
            SE001015 = SE001015.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("SE001016"))
            SE001016 = SE001016.add(new BigDecimal(getReplace(valoreElemento)));
         if (nomeElemento.trim().equalsIgnoreCase("SE002015"))
            SE002015 = SE002015.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SE002016"))
                SE002016 = SE002016.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SE003015"))
                SE003015 = SE003015.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("SE003016"))
                SE003016 = SE003016.add(new BigDecimal(getReplace(valoreElemento)));
             
            // These TU tests match the ones in sommaRaggruppata, so TU amounts are summed
            // whichever path the run takes.
            if (nomeElemento.trim().equalsIgnoreCase("TU001012"))
                 TU001012 = TU001012.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("TU001013"))
                  TU001013 = TU001013.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("TU002012"))
                  TU002012 = TU002012.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("TU002013"))
                  TU002013 = TU002013.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("TU003012"))
                  TU003012 = TU003012.add(new BigDecimal(getReplace(valoreElemento)));
            if (nomeElemento.trim().equalsIgnoreCase("TU003013"))
                  TU003013 = TU003013.add(new BigDecimal(getReplace(valoreElemento)));
    }
    
    /**
     * Writes the analytical report: a banner, then for each of FE, FR, NE, NR, DF, FN, SE and TU
     * an Importo total and, for every group except DF, an Imposta total. Each total adds the same
     * column across all rows of the group, is rounded with HALF_UP, formatted with fmt_IT and
     * right-aligned to 13 characters. A write failure is swallowed without any output, and elabora
     * still returns success.
     */
    private void scrivi () {
        // Reused for every total, exactly as in scriviRaggruppata.
        BigDecimal tmp = new BigDecimal (0);
        try {
             
              textWrite.write("**************************************************************");
              textWrite.newLine();
              // The banner text is the only place where the two reports name their mode.
              textWrite.write("**** Totali SPESOMETRO DICHIARAZIONE ANALITICA ****");
              textWrite.newLine();
              textWrite.write("**************************************************************");
              textWrite.newLine();
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro FE OPERAZIONI ATTIVE:");
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write(" Fatture emesse e documenti riepilogativi :");
              textWrite.newLine();
              // The six FE fields ending in 010 form the amount; the nested calls give the exact
              // sum of all six.
              tmp = FE001010.add(FE002010.add(FE003010.add(FE004010.add(FE005010.add(FE006010)))));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // The six FE fields ending in 011 form the tax total.
              tmp = FE001011.add(FE002011.add(FE003011.add(FE004011.add(FE005011.add(FE006011)))));
              textWrite.write("  Imposta:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro FR OPERAZIONI PASSIVE");
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write(" Fatture ricevute e documenti riepilogativi :");
              textWrite.newLine();
              // FR adds its six 008 fields for the amount.
              tmp = FR001008.add(FR002008.add(FR003008.add(FR004008.add(FR005008.add(FR006008)))));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // FR adds its six 009 fields for the tax.
              tmp = FR001009.add(FR002009.add(FR003009.add(FR004009.add(FR005009.add(FR006009)))));
              textWrite.write("  Imposta:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              textWrite.newLine();
             
              textWrite.newLine();
              textWrite.write("Quadro NE NOTE DI VARIAZIONE EMESSE");
              textWrite.newLine();
              // NE adds all ten 006 fields; a negative result prints with a leading minus sign
              // before right alignment.
              tmp = NE001006.add(NE002006.add(NE003006.add(NE004006.add(NE005006.add(NE006006.add(NE007006.add(NE008006.add(NE009006.add(NE010006)))))))));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // NE adds all ten 007 fields for the tax.
              tmp = NE001007.add(NE002007.add(NE003007.add(NE004007.add(NE005007.add(NE006007.add(NE007007.add(NE008007.add(NE009007.add(NE010007)))))))));
              textWrite.write("  Imposta:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro NR NOTE DI VARIAZIONE RICEVUTE");
              textWrite.newLine();
              
              // NR adds all ten 004 fields for the amount.
              tmp = NR001004.add(NR002004.add(NR003004.add(NR004004.add(NR005004.add(NR006004.add(NR007004.add(NR008004.add(NR009004.add(NR010004)))))))));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // NR adds all ten 005 fields for the tax.
              tmp = NR001005.add(NR002005.add(NR003005.add(NR004005.add(NR005005.add(NR006005.add(NR007005.add(NR008005.add(NR009005.add(NR010005)))))))));
              textWrite.write("  Imposta:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro DF OPERAZIONI SENZA FATTURA   ");
              textWrite.newLine();
             
              // DF prints only an amount: all ten 003 fields added together.
              tmp = DF001003.add(DF002003.add(DF003003.add(DF004003.add(DF005003.add(DF006003.add(DF007003.add(DF008003.add(DF009003.add(DF010003)))))))));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro FN OPERAZIONI ATTIVE CON SOGGETTI NON RESIDENTI   ");
              textWrite.newLine();
              
              // FN adds its three 015 fields for the amount.
              tmp = FN001015.add(FN002015.add(FN003015));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // FN adds its three 016 fields for the tax.
              tmp = FN001016.add(FN002016.add(FN003016));
              textWrite.write("  Imposta:                  "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine(); 
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro SE ACQUISTI DI SERVIZI DA NON RESIDENTI O DA OPERATORI SAN MARINO");
              textWrite.newLine();
              
              // SE adds its three 015 fields for the amount.
              tmp = SE001015.add(SE002015.add(SE003015));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // SE adds its three 016 fields for the tax.
              tmp = SE001016.add(SE002016.add(SE003016));
              textWrite.write("  Imposta:                  "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine(); 
              textWrite.newLine();
              textWrite.newLine();
              textWrite.write("Quadro TU OPERAZIONI LEGATE AL TURISMO");
              textWrite.newLine();
              // TU adds the three 012 fields, the same sum the aggregate report prints.
              tmp = TU001012.add(TU002012.add(TU003012));
              textWrite.write("  Importo:                   "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              // TU adds the three 013 fields for the tax total.
              tmp = TU001013.add(TU002013.add(TU003013));
              textWrite.write("  Imposta:                  "+rightAlign(fmt_IT.format((tmp.setScale(0, RoundingMode.HALF_UP))), 13,' '));
              textWrite.newLine();
              
              
        } catch (Exception ex) {
            
        }
    }
    
    /**
     * Prepares a value for new BigDecimal by trimming surrounding spaces and turning every comma
     * into a dot, so ' 1500,00 ' becomes '1500.00'. Dots are left in place, so '1.500,00' becomes
     * '1.500.00', which BigDecimal rejects. elabora only ever passes a substring or the initial
     * empty string here, never null.
     */
    private String getReplace(String aVal) {
        return aVal.trim().replace(",", ".");
    }
 
    /**
     * Pads str on the left with filler until it is width characters long, so ('1.234', 13, ' ')
     * gives eight spaces followed by 1.234. A string already at or beyond width is returned
     * unchanged and never cut, so a total longer than 13 characters pushes its column out of line.
     * A zero or negative width also leaves str unchanged.
     */
    public String  rightAlign(String str, int width, char filler) {
       while (str.length() < width)
          str = filler + str;
       return str;
       } ;
    
}
