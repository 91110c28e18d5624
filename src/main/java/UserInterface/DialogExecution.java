package UserInterface;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Progress window for an Executor run, polled every 300 ms.
 */
public class DialogExecution extends JDialog{
    JPanel panel1 = new JPanel();
    JProgressBar prgProgress = new JProgressBar();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel lbMessage = new JLabel();
    JButton btCancelar = new JButton();
    Executor ex;
    Timer tmUpdate;

    public DialogExecution(Frame frame, String title, boolean modal) {
        super(frame,title,modal);
        jbInit();
    }

    private void jbInit() {
        this.setSize(new Dimension(400,130));
        panel1.setLayout(flowLayout1);
        panel1.setPreferredSize(new Dimension(400,130));
        TopFrame.centerWindow(this);
        prgProgress.setPreferredSize(new Dimension(300,25));
        lbMessage.setPreferredSize(new Dimension(300,25));
        lbMessage.setHorizontalAlignment(SwingConstants.CENTER);
        btCancelar.setPreferredSize(new Dimension(125,32));
        btCancelar.setText("Cancelar");

        this.getContentPane().add(panel1);
        panel1.add(prgProgress);
        panel1.add(lbMessage);
        panel1.add(btCancelar);

        TopFrame.setFontOfAllChildrenComponents(this);

        //executor start
        ex = new Executor();
        ex.start();
        prgProgress.setMaximum(ex.getTotalTime());

        ButtonListener bl = new ButtonListener();
        btCancelar.addActionListener(bl);
        //create new timer with 300ms; it stops once the execution has ended
        tmUpdate = new Timer(300,new updateBar());
        tmUpdate.start();
    }


    private class updateBar implements ActionListener{
        updateBar(){
        }
        public void actionPerformed(ActionEvent e){
            // Once the thread is no longer alive, this overwrites any cancel message and the
            // timer stops.
            if(!ex.isAlive()){
                lbMessage.setText("Execution ended");
                tmUpdate.stop();
            }
            prgProgress.setValue(ex.getTime());
        }
    }

    private void btCancelar_actionPerformed(){
        // The label changes as soon as cancel() returns. The bar keeps following getTime(), and a
        // timer already stopped starts again to tell when the execution has ended.
        ex.cancel();
        lbMessage.setText("Waiting the last execution to end");
        tmUpdate.start();
    }

    private class ButtonListener implements ActionListener {
        ButtonListener() {
        }
        public void actionPerformed(ActionEvent e) {
            if(e.getSource() == btCancelar)
                btCancelar_actionPerformed();
        }
    }
}
