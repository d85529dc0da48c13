/*
 * Shows a fixed privacy policy: onCreate inflates the layout, turns a hard-coded HTML string into
 * styled text with the framework's Html converter, recolours every bold range darker than the grey
 * body text, and hands the result to a single TextView. All the work happens once in onCreate, and
 * the activity keeps no other state and has no other callbacks.
 */
package com.pellaza.clookspro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.pellaza.clookspro.R;

/**
 * Privacy page
 */

public class PrivacyActivity extends AppCompatActivity {
    /**
     * The one view that receives the styled policy; it is assigned in onCreate after
     * setContentView, so it is null before that call.
     */
    private TextView tvHtml;

    /**
     * Order matters here: the layout must be set before the TextView lookup, and the bold ranges
     * must be recoloured before setText so the view shows the final styling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the compat activity can set up its window and theme
        // before any content is added.
        super.onCreate(savedInstanceState);
        // Inflating this layout is what makes tv_html findable; looking it up before this call
        // would return null.
        setContentView(R.layout.activity_privacy);

        tvHtml = findViewById(R.id.tv_html);
        // Html.fromHtml parses the markup into a Spanned whose styled runs are marked with spans:
        // strong and h2 become bold StyleSpans, a becomes a URLSpan, small becomes a smaller
        // relative size, and p and br start new lines. Newlines and runs of spaces inside the
        // literal collapse into single spaces as in a browser, so the \n separators only keep the
        // source readable and add no breaks. The cast to Spannable works because the converter
        // builds a mutable SpannableStringBuilder, and the loop below needs to add spans to it.
        Spannable policy = (Spannable) Html.fromHtml("<h2>privacy policy</h2>\n" +
                "<small>Last Updated: 05 December 2016</small>\n" +
                "<p>\n" +
                "    <strong>Brightloop management has developed this Privacy Statement (Policy) to express our firm commitment to safeguarding privacy and to aid our users better understand what information we collect about them and what may happen to that information.</strong>\n" +
                "</p>\n" +
                "<p>PLEASE BE SURE TO READ THIS PRIVACY POLICY CAREFULLY IN CONJUNCTION WITH THE TERMS OF SERVICE, AS IT DESCRIBES HOW BRIGHTLOOP AND Sample Ventures (AS THE CASE MAY BE) (\"BRIGHTLOOP\", \"US\", \"OUR\", AND \"WE\") COLLECTS AND USES INFORMATION WHEN YOU INTERACT WITH US. THIS PRIVACY POLICY SUPERSEDES AND REPLACES OUR LAST VERSION OF THE PRIVACY POLICY FOR ALL USERS, INCLUDING THOSE THAT HAVE REGISTERED AS Brightloop MEMBERS PRIOR TO THE EFFECTIVE DATE OF THIS PRIVACY POLICY. THIS PRIVACY POLICY IS APPLICABLE TO ALL USERS OF Brightloop MOBILE DEVICE APPLICATIONS AND THE WEBSITE (brightloop.example). THIS ALSO APPLIES TO ANY OTHER WEBSITE WITH \"Brightloop\" BRANDING. SOME TERMS USED IN THIS POLICY ARE DEFINED IN THE TERMS OF USE.</p>\n" +
                "<p>If you have any questions or comments about the Privacy Policy, please contact us via email at \n" +
                "    <a href=\"emailto:support@brightloop.example\">support@brightloop.example </a>. This Policy is incorporated into and is subject to the Brightloop Terms of Service, which can be accessed at www.brightloop.example. Your use of the application and any personal information you provide on the application remains subject to the terms of the Policy and Brightloop Terms of Service.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>1. What information do we collect from you?</strong>\n" +
                "    <br/>\n" +
                "    <strong>1.1 REGISTRATION PERSONAL INFORMATION</strong>\n" +
                "    <br/>\"Personal information\" is defined to include information that whether on its own or in combination with other information may be used to readily identify or contact you such as: name, address, email address, phone number etc.We collect Personal Information when you register as a Member(Account) to use the application. When you register as a Member, you will be required to enter your first name, last name, email address, mobile phone number, country of residence, your photo etc.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>1.2 AUTHENTICATION PERSONAL INFORMATION</strong>\n" +
                "    <br/>We collect device identifiers, connection logs and related location data, email address and mobile number to authenticate your account.\n" +
                "    <br/>\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>1.3 PROFILE INFORMATION</strong>\n" +
                "    <br/>We collect information when you complete your profile as a Member(Account) of the application.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>1.4 SEARCH INFORMATION</strong>\n" +
                "    <br/>We collect information on the terms and keywords that you search for when using Brightloop.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>1.5 NETWORK INFORMATION</strong>\n" +
                "    <br/>When you import your contacts into Brightloop and establish relationships with them via the application, we store that information as part of your account with us.\n" +
                "    <br/>When you use the Site and Services, and in particular when you install and use the Brightloop Application, you agree to the terms of this Privacy Policy and the collection, processing, use and disclosure by Brightloop and its service providers, of all the Information as stated above, that you enter into the Brightloop App.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>2. What do we use your information for?</strong>\n" +
                "    <br/>\n" +
                "</p>\n" +
                "<ul>\n" +
                "    <li>To communicate with you, in connection with the provision of the services made available through the Brightloop Application and Services as well as other similar services that could be provided to you by Brightloop. We may also use such information to provide to you marketing information relating to third parties products and services, provided that you have consented to such communications;</li>\n" +
                "    <li>To authenticate (verify) that it is actually you who is using the function, for which we use the authentication personal information.</li>\n" +
                "    <li>To perform analytics</li>\n" +
                "    <li>To communicate and provide additional information to you about Brightloop, its offerings, special offers, announcements and marketing materials.</li>\n" +
                "    <li>To send you reminders, notices, updates, security alerts, and administrative messages.</li>\n" +
                "    <li>To administer the application, analyze trends, manage the terms of use, preventing fraud and to comply with the law</li>\n" +
                "    <li>To carry out other purposes that are disclosed to you and to which you agree.</li>\n" +
                "</ul>\n" +
                "<p>\n" +
                "    <strong>3. Do we share the information we receive?</strong>\n" +
                "</p>\n" +
                "<ul>\n" +
                "    <li>We do not sell, trade or otherwise transfer your personally identifiable information to outside parties. We share information for the following:</li>\n" +
                "    <li>Brightloop uses service providers (like data hosting service provider, payment service providers, other service providers) that provide services for us to assist us in hosting the application, carrying out purposes such as processing payments and payouts, sending text messages on our behalf and sending emails on our behalf who are obligated to keep your information confidential.</li>\n" +
                "    <li>If another company acquires or wishes to acquire or merge with our company, business, or our assets (including via bankruptcy), that company will possess the Information collected by us and will assume the rights and obligations regarding your Information as described in this Privacy Policy. If there is a change of ownership, you will be notified via email and/or a notice on our application or website.</li>\n" +
                "    <li>We may also release your information when we believe release is appropriate to comply with the law, enforce our site policies, or protect others or ours rights, property, or safety.</li>\n" +
                "    <li>We will share information to investigate fraud, respond to a government request; or as needed to support auditing, compliance, and corporate governance functions.</li>\n" +
                "    <li>We may also disclose Personal Information to defend ourselves in litigation or a regulatory action, and when required or advised to do so by law, such as in response to a subpoena, or similar legal process, including to law enforcement agencies, regulators, and courts in the United States and other countries where we operate.</li>\n" +
                "</ul>\n" +
                "<p>\n" +
                "    <strong>4. How do we protect your information?</strong>\n" +
                "</p>\n" +
                "<li>We implement a variety of security measures and technical safeguards to protect your information. We use industry standard encryption and other security measures to secure the safety of your information. Information sent to payment service providers is via Secure Socket Layer(SSL) technology and then encrypted by the payment service providers to ensure that database is only accessed by those authorized with special rights to do so and are required to keep the information confidential.</li>\n" +
                "<li>We cannot, however, ensure or warrant the security of any information you transmit to us or store on the Service and you do so at your own risk. We also cannot guarantee that such information may not be accessed, disclosed, altered, or destroyed by breach of any of our security safeguards.</li>\n" +
                "<li>If we learn of a security systems breach, then we may attempt to notify you electronically so that you can take appropriate protective steps. We may post a notice through the Service if a security breach occurs. Depending on where you live, you may have a legal right to receive notice of a security breach in writing which you can do so by a specific request to \n" +
                "    <a href=\"emailto:support@brightloop.example\">support@brightloop.example </a>\n" +
                "</li>\n" +
                "</ul>\n" +
                "<p>\n" +
                "    <strong>5. Do we use cookies?</strong>\n" +
                "    <br/>When you connect to the Site from your Device, we may send one or more cookies (small text files containing a string of characters) to your Device. Such cookies are of two types: (i) cookies enabling us to offer you a better experience when using the Site (Session ID cookies), and (ii) cookies enabling us to ensure that you have authorized the Device you are using for the purpose of accessing your Personal Information on the Site. These cookies are required for the use of the Site. We do not use any other type of cookies.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>6. How can you access and manage your Personal Information?</strong>\n" +
                "    <br/>You can access and rectify your Personal Information directly on the Brightloop App. For any questions or concern you may have with respect to your Personal Information, you can contact:\n" +
                "    <a href=\"emailto:support@brightloop.example\">support@brightloop.example </a>.\n" +
                "    <br/>If you prefer that we do not contact you for marketing purposes in connection with products or services similar to the Services (including the App), please send us an email at the following address:\n" +
                "    <a href=\"emailto:support@brightloop.example\">support@brightloop.example </a>.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>7. Global Applicability</strong>\n" +
                "    <br/>Brightloop is hosted in the United States. If you chose to use the application from the European Union or other regions of the world with laws regarding data collection storage, and use that differ from US law, then please note that you are transferring your personally identifiable information outside of those regions to the United States for processing and storage and by providing this information, you are consenting to that transfer, processing and storage.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>8. Options</strong>\n" +
                "    <br/>Brightloop uses email programs. You may receive notifications via email from other users that invite you to connect with them on Brightloop. We may also choose to use email programs to authenticate your account. You have the option to unsubscribe from this service by a message to\n" +
                "    <a href=\"emailto:support@brightloop.example\">support@brightloop.example </a>\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>9. Privacy Settings</strong>\n" +
                "    <br/>As we do not control the actions of other users that you have chosen to share your information with via the service, we cannot and do not guarantee that information you post on the service will not be viewed by unauthorized persons. You understand and acknowledge that, even after removal, copies of information that you have posted may remain viewable in archives or caches or if other users have copied or stored this information.\n" +
                "    <br/>The application may contain links to other websites or resources over which Brightloop do not have any control. Such links do not constitute an endorsement by Brightloop of those external websites. You acknowledge that Brightloopis providing these links to you only as a convenience, and further agree that Brightloopis not responsible for the content of such external websites. We are not responsible for the protection and privacy of any information which you provide while visiting such external websites and such sites are not governed by this Policy. Your use of any external website is subject to the terms of use and privacy policy located on those external websites.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>10. Modifications and updates to this policy.</strong>\n" +
                "    <br/>If you choose to use the Brightloop App, such use and any dispute over privacy is subject to this Privacy Policy and our Terms of Service Agreement.\n" +
                "    <br/>This Privacy Policy is subject to occasional revision, and if we make any material changes in the way we use your Personal Information, we will notify you by sending you an e-mail to the last e- mail address you provided to us. Any changes to this Privacy Policy will be effective 30 calendar days following our dispatch of an e-mail notice to you. Please note that at all times you are responsible for updating your Personal Information to provide us with your most current e- mail address. In the event that the last e-mail address that you have provided us is not valid, or for any reason is not capable of delivering to you the notice described above, our dispatch of the e-mail containing such notice will nonetheless constitute effective notice of the changes described in the notice. Continued use of the Brightloop Application, following notice of such changes shall indicate your acknowledgment of such changes and agreement to be bound by the terms and conditions of such changes.\n" +
                "</p>\n" +
                "<p>\n" +
                "    <strong>11. How to Contact Us?</strong>\n" +
                "    <br/>For any questions regarding Brightloop privacy policy, email us at\n" +
                "    <a href=\"emailto:support@brightloop.example\">support@brightloop.example </a>\n" +
                "</p>");
        // Html.fromHtml reads no stylesheet, so the colours are set here: #aaa for the text, #333 for
        // headings and bold.
        tvHtml.setTextColor(0xffaaaaaa);
        // getSpans with StyleSpan.class returns every StyleSpan over the whole text, which here
        // means the bold runs from both the strong and h2 tags. The array is a snapshot taken
        // before the loop starts, so the ForegroundColorSpans added inside the loop do not change
        // what is iterated. For example, the heading text "privacy policy" (14 characters) gets
        // exactly one colour span with the same start and end as its bold span.
        for (StyleSpan bold : policy.getSpans(0, policy.length(), StyleSpan.class)) {
            // Android colours are packed ARGB ints: the leading ff is full opacity, and 0x33 (51)
            // in each channel gives a dark grey against the 0xaa (170) per channel set for the
            // base text just above. SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto
            // text inserted at either edge, although nothing edits the text afterwards.
            policy.setSpan(new ForegroundColorSpan(0xff333333), policy.getSpanStart(bold),
                    policy.getSpanEnd(bold), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The view's own text colour applies to everything without a ForegroundColorSpan, so body
        // text shows as #aaa and only the bold ranges as #333; URLSpan ranges take the view's link
        // colour instead.
        tvHtml.setText(policy);
    }
}
