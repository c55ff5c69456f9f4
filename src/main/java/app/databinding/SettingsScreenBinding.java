/*
 * Holds typed references to a settings screen rooted in a ScrollView. It is made of 55
 * ToggleButton views, four section layouts, nine panel layouts, one LinearLayout row and a footer
 * TextView. Nothing here reads or changes toggle state. The only behaviour is the constructor,
 * which passes root and component to ViewDataBinding and then copies each of its 71 view arguments
 * into the final field of the same name. Because every field is final, adding one also needs a
 * constructor parameter and an assignment, or the class will not compile.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class SettingsScreenBinding extends androidx.databinding.ViewDataBinding {
   /**
    * Received as the 64th constructor argument, after toggle55 and before the panels.
    */
   public final TextView footerText;
   /**
    * The only LinearLayout. Its parameter sits between toggle15 and toggle16, which shifts the
    * position of every later toggle by one.
    */
   public final LinearLayout groupRow;
   /**
    * panel1 to panel9 are the last nine constructor arguments, positions 65 to 73, in numeric
    * order.
    */
   public final ConstraintLayout panel1;
   public final ConstraintLayout panel2;
   public final ConstraintLayout panel3;
   public final ConstraintLayout panel4;
   public final ConstraintLayout panel5;
   public final ConstraintLayout panel6;
   public final ConstraintLayout panel7;
   public final ConstraintLayout panel8;
   public final ConstraintLayout panel9;
   /**
    * Passed third, right after root. Nothing here compares the two views.
    */
   public final ScrollView scrollRoot;
   /**
    * The section fields are declared out of numeric order but are taken in order One to Four, at
    * positions 4 to 7. Counting the nine panels, thirteen arguments are ConstraintLayout, so
    * swapping any two still compiles.
    */
   public final ConstraintLayout sectionFour;
   public final ConstraintLayout sectionOne;
   public final ConstraintLayout sectionThree;
   public final ConstraintLayout sectionTwo;
   /**
    * toggle01 to toggle55 share one type, so the compiler cannot catch an argument given in the
    * wrong slot. A swapped pair silently binds each field to the other button.
    */
   public final ToggleButton toggle01;
   public final ToggleButton toggle02;
   public final ToggleButton toggle03;
   public final ToggleButton toggle04;
   public final ToggleButton toggle05;
   public final ToggleButton toggle06;
   public final ToggleButton toggle07;
   public final ToggleButton toggle08;
   public final ToggleButton toggle09;
   public final ToggleButton toggle10;
   public final ToggleButton toggle11;
   public final ToggleButton toggle12;
   public final ToggleButton toggle13;
   public final ToggleButton toggle14;
   public final ToggleButton toggle15;
   public final ToggleButton toggle16;
   public final ToggleButton toggle17;
   public final ToggleButton toggle18;
   public final ToggleButton toggle19;
   public final ToggleButton toggle20;
   public final ToggleButton toggle21;
   public final ToggleButton toggle22;
   public final ToggleButton toggle23;
   public final ToggleButton toggle24;
   public final ToggleButton toggle25;
   public final ToggleButton toggle26;
   public final ToggleButton toggle27;
   public final ToggleButton toggle28;
   public final ToggleButton toggle29;
   public final ToggleButton toggle30;
   public final ToggleButton toggle31;
   public final ToggleButton toggle32;
   public final ToggleButton toggle33;
   public final ToggleButton toggle34;
   public final ToggleButton toggle35;
   public final ToggleButton toggle36;
   public final ToggleButton toggle37;
   public final ToggleButton toggle38;
   public final ToggleButton toggle39;
   public final ToggleButton toggle40;
   public final ToggleButton toggle41;
   public final ToggleButton toggle42;
   public final ToggleButton toggle43;
   public final ToggleButton toggle44;
   public final ToggleButton toggle45;
   public final ToggleButton toggle46;
   public final ToggleButton toggle47;
   public final ToggleButton toggle48;
   public final ToggleButton toggle49;
   public final ToggleButton toggle50;
   public final ToggleButton toggle51;
   public final ToggleButton toggle52;
   public final ToggleButton toggle53;
   public final ToggleButton toggle54;
   public final ToggleButton toggle55;

   /**
    * Worked example of the argument positions: toggleN for N from 1 to 15 sits at position N+7, so
    * toggle15 is 22nd. groupRow takes position 23, so for N from 16 to 55 the position is N+8,
    * making toggle16 the 24th argument and toggle55 the 63rd. No argument is checked for null; a
    * null one leaves its field null.
    */
   public SettingsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ScrollView scrollRoot, ConstraintLayout sectionOne, ConstraintLayout sectionTwo, ConstraintLayout sectionThree, ConstraintLayout sectionFour, ToggleButton toggle01, ToggleButton toggle02, ToggleButton toggle03, ToggleButton toggle04, ToggleButton toggle05, ToggleButton toggle06, ToggleButton toggle07, ToggleButton toggle08, ToggleButton toggle09, ToggleButton toggle10, ToggleButton toggle11, ToggleButton toggle12, ToggleButton toggle13, ToggleButton toggle14, ToggleButton toggle15, LinearLayout groupRow, ToggleButton toggle16, ToggleButton toggle17, ToggleButton toggle18, ToggleButton toggle19, ToggleButton toggle20, ToggleButton toggle21, ToggleButton toggle22, ToggleButton toggle23, ToggleButton toggle24, ToggleButton toggle25, ToggleButton toggle26, ToggleButton toggle27, ToggleButton toggle28, ToggleButton toggle29, ToggleButton toggle30, ToggleButton toggle31, ToggleButton toggle32, ToggleButton toggle33, ToggleButton toggle34, ToggleButton toggle35, ToggleButton toggle36, ToggleButton toggle37, ToggleButton toggle38, ToggleButton toggle39, ToggleButton toggle40, ToggleButton toggle41, ToggleButton toggle42, ToggleButton toggle43, ToggleButton toggle44, ToggleButton toggle45, ToggleButton toggle46, ToggleButton toggle47, ToggleButton toggle48, ToggleButton toggle49, ToggleButton toggle50, ToggleButton toggle51, ToggleButton toggle52, ToggleButton toggle53, ToggleButton toggle54, ToggleButton toggle55, TextView footerText, ConstraintLayout panel1, ConstraintLayout panel2, ConstraintLayout panel3, ConstraintLayout panel4, ConstraintLayout panel5, ConstraintLayout panel6, ConstraintLayout panel7, ConstraintLayout panel8, ConstraintLayout panel9) {
      // Java requires this call to come first, so every field is still unset while the superclass
      // constructor runs.
      super(root, 0, bindingComponent);
      // Assignments run in parameter order, not declaration order, and each final field is
      // assigned exactly once.
      this.scrollRoot = scrollRoot;
      this.sectionOne = sectionOne;
      this.sectionTwo = sectionTwo;
      this.sectionThree = sectionThree;
      this.sectionFour = sectionFour;
      this.toggle01 = toggle01;
      this.toggle02 = toggle02;
      this.toggle03 = toggle03;
      this.toggle04 = toggle04;
      this.toggle05 = toggle05;
      this.toggle06 = toggle06;
      this.toggle07 = toggle07;
      this.toggle08 = toggle08;
      this.toggle09 = toggle09;
      this.toggle10 = toggle10;
      this.toggle11 = toggle11;
      this.toggle12 = toggle12;
      this.toggle13 = toggle13;
      this.toggle14 = toggle14;
      this.toggle15 = toggle15;
      // groupRow is assigned between the two runs of toggles, matching where its parameter sits.
      this.groupRow = groupRow;
      this.toggle16 = toggle16;
      this.toggle17 = toggle17;
      this.toggle18 = toggle18;
      this.toggle19 = toggle19;
      this.toggle20 = toggle20;
      this.toggle21 = toggle21;
      this.toggle22 = toggle22;
      this.toggle23 = toggle23;
      this.toggle24 = toggle24;
      this.toggle25 = toggle25;
      this.toggle26 = toggle26;
      this.toggle27 = toggle27;
      this.toggle28 = toggle28;
      this.toggle29 = toggle29;
      this.toggle30 = toggle30;
      this.toggle31 = toggle31;
      this.toggle32 = toggle32;
      this.toggle33 = toggle33;
      this.toggle34 = toggle34;
      this.toggle35 = toggle35;
      this.toggle36 = toggle36;
      this.toggle37 = toggle37;
      this.toggle38 = toggle38;
      this.toggle39 = toggle39;
      this.toggle40 = toggle40;
      this.toggle41 = toggle41;
      this.toggle42 = toggle42;
      this.toggle43 = toggle43;
      this.toggle44 = toggle44;
      this.toggle45 = toggle45;
      this.toggle46 = toggle46;
      this.toggle47 = toggle47;
      this.toggle48 = toggle48;
      this.toggle49 = toggle49;
      this.toggle50 = toggle50;
      this.toggle51 = toggle51;
      this.toggle52 = toggle52;
      this.toggle53 = toggle53;
      this.toggle54 = toggle54;
      this.toggle55 = toggle55;
      this.footerText = footerText;
      this.panel1 = panel1;
      this.panel2 = panel2;
      this.panel3 = panel3;
      this.panel4 = panel4;
      this.panel5 = panel5;
      this.panel6 = panel6;
      this.panel7 = panel7;
      this.panel8 = panel8;
      // panel9 is the final argument; once it is stored, the object holds all 71 view references.
      this.panel9 = panel9;
   }
}
