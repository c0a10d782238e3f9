import zalrovel.ZalroVelBUS;

/**
 * Example caller: writes the totals report of one input file.
 * Usage: java -cp target/classes example/Totali.java INPUT REPORT
 */
public class Totali {
    public static void main(String[] args) {
        String esito = new ZalroVelBUS().elabora(args[0], args[1]);
        if (esito.isEmpty())
            System.out.println("Report scritto in " + args[1]);
        else {
            System.out.println(esito);
            System.exit(1);
        }
    }
}
