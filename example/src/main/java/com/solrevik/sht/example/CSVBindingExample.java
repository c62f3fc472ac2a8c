/*
 * Binds a CSV text to a bean and back: args[0] is a binding XML file, args[1] the CSV text. It
 * prints the bean that CSVToBeanConverter builds, then the CSV that BeanToCSVConverter writes of
 * it, through CSVFormatter.
 */
package com.solrevik.sht.example;

import com.belnenia.mtss.core.parser.csv.CSVFormatter;
import com.belnenia.mtss.core.parser.csv.binding.BeanToCSVConverter;
import com.belnenia.mtss.core.parser.csv.binding.BindingConfig;
import com.belnenia.mtss.core.parser.csv.binding.BindingNode;
import com.belnenia.mtss.core.parser.csv.binding.CSVBean;
import com.belnenia.mtss.core.parser.csv.binding.CSVToBeanConverter;

import java.io.File;

public class CSVBindingExample {

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: CSVBindingExample <binding xml> <csv text>");
            System.exit(2);
        }
        BindingNode config = BindingConfig.getInstance().readConfig(new File(args[0]));

        CSVBean csvBean = new CSVToBeanConverter(config).buildObject(args[1]);
        System.out.println(csvBean.getBean());

        String csv = new BeanToCSVConverter(config).buildCSV(csvBean.getBean());
        System.out.print(CSVFormatter.format(csv, 2));
    }
}
